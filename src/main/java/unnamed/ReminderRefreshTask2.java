package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

/**
 * Refreshes the visible row of a changed reminder in the planning day dialog (the counterpart of
 * ReminderRefreshTask for that dialog's list, whose group headers are skipped).
 */
public final class ReminderRefreshTask2 implements Runnable {
    public final PlanningAdapter owner;
    public final Tables.T_REMINDER reminder;

    public ReminderRefreshTask2(PlanningAdapter owner, Tables.T_REMINDER reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        AbsListView listView = owner.planningView.listView;
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (!(child instanceof SwipeView)) {
                continue;
            }
            SwipeView swipeView = (SwipeView) child;
            Tables.A_OBJECT item = swipeView.getReminder();
            if (item != null && TextUtils.equals(item.N_ID, reminder.N_ID)) {
                swipeView.scheduleRefresh();
                return;
            }
        }
    }
}
