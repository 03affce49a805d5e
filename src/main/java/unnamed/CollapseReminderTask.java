/*
 * Runnable that collapses a reminder's swipe view over 180 ms through Utils.collapseNew. It hands
 * that call a CollapseRunnable built from this task and the reminder, so the follow-up keeps both.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class CollapseReminderTask implements Runnable {
    public final ReminderExpandableAdapter owner;
    public final SwipeView swipeView;
    public final Tables.T_REMINDER reminder;

    public CollapseReminderTask(ReminderExpandableAdapter owner, SwipeView swipeView, Tables.T_REMINDER reminder) {
        this.owner = owner;
        this.swipeView = swipeView;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        Utils.collapseNew(swipeView, 180, new CollapseRunnable(this, reminder));
    }
}
