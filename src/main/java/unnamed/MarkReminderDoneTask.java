/*
 * Runnable that marks the reminder held by a swipe view as done when the view is not archived. It
 * sets the done flag, calls markRemove, then sets each subtask done and calls insert on it.
 * Whether or not the view is archived, it ends by passing the reminder to the view's listener
 * through onItemLongClick.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

public final class MarkReminderDoneTask implements Runnable {
	
	public final SwipeViewHolder holder;

	public MarkReminderDoneTask(SwipeViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		SwipeView swipeView = holder.swipeView;
		if (!swipeView.archived) {

			Tables.T_REMINDER rem = swipeView.reminder;
			rem.N_DONE = true;
			rem.markRemove();


			// A null or empty subtask list skips this loop, so only the reminder itself changes.
			if (swipeView.reminder.O_SUBTASKS != null && swipeView.reminder.O_SUBTASKS.size() > 0) {
                
                for (Object o : swipeView.reminder.O_SUBTASKS) {
                    Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) o;
                    subtask.N_DONE = true;
                    subtask.insert();
                }
            }
		}
		// Runs for archived views too, so the listener is notified even when nothing was changed.
		swipeView.reminderListener.onItemLongClick(swipeView.reminder);
	}
}
