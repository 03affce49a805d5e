/*
 * Runs when a reminder is toggled. It rebinds the swipe view to the given reminder, resets the
 * title editor, leaves edit mode and fills a zero N_ONCE_TIME from N_TIME. It then tells the
 * view's listener about the switch, and also reports a click when auto-new-item is enabled and
 * swipeChanged is true.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

public final class SwipeReminderBinder implements ReminderToggleListener {

	public final SwipeView swipeView;

	public SwipeReminderBinder(SwipeView view) {
		this.swipeView = view;
	}

	@Override
	public void onReminderToggled(Tables.T_REMINDER rem, boolean swipeChanged) {
		
		// The view now holds the new reminder, so later reads of swipeView.reminder see it.
		swipeView.reminder = rem;
		
		ReminderListener2 remlist = swipeView.reminderListener;

		swipeView.titleEdit.setText(rem.N_TITLE);
		swipeView.exitEditMode(false);


		// Zero counts as unset; for example, N_ONCE_TIME 0 with N_TIME 900 becomes 900, while any
		// non-zero value is kept.
		if (rem.N_ONCE_TIME == 0) {
			rem.N_ONCE_TIME = rem.N_TIME;
		}

		remlist.onItemSwitched(rem,false);

		// A click is reported only when both the setting is enabled and swipeChanged is true.
		if (MainApplication.isAutoNewItemEnabled()) {
			if (swipeChanged) {
				remlist.onItemClick(rem);
			}
		}
	}
}
