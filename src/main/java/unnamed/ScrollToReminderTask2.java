/*
 * Scans the card fragment's visible list rows for the SwipeView showing the target reminder, and
 * calls scheduleRefresh on the first one whose N_ID matches. Rows that are not SwipeViews or hold
 * no reminder are skipped. Nothing happens if no row matches.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

public final class ScrollToReminderTask2 implements Runnable {

    public final ReminderExpandableAdapter adapter;

    public final Tables.T_REMINDER target;

    public ScrollToReminderTask2(ReminderExpandableAdapter reminderExpandableAdapter, Tables.T_REMINDER reminder) {
        this.target = reminder;
        this.adapter = reminderExpandableAdapter;
    }

    @Override
    public final void run() {
        CardFragment cardFragment = this.adapter.cardFragment;
        for (int i = 0; i < cardFragment.listView.getChildCount(); i++) {
            View childAt = cardFragment.listView.getChildAt(i);
            if (childAt instanceof SwipeView) {
                SwipeView swipeView = (SwipeView) childAt;
                Tables.A_OBJECT reminder = swipeView.getReminder();
                // TextUtils.equals treats two null ids as equal.
                if (reminder != null && TextUtils.equals(reminder.N_ID, this.target.N_ID)) {
                    swipeView.scheduleRefresh();
                    return;
                }
            }
        }
    }
}
