package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * A reminder of a filtered toolbar list changed so that it leaves the list: its row folds away
 * over 180 ms, then the adapter takes the changed reminder.
 */
public final class CollapseRunnable2 implements Runnable {
    public final ReminderListAdapter2 adapter;
    public final SwipeView swipeView;
    public final Tables.T_REMINDER reminder;

    public CollapseRunnable2(ReminderListAdapter2 adapter, SwipeView swipeView, Tables.T_REMINDER reminder) {
        this.adapter = adapter;
        this.swipeView = swipeView;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        Utils.collapseNew(swipeView, 180, () -> adapter.updateReminder(reminder));
    }
}
