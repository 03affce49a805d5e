/*
 * Runnable that searches the list view's currently attached rows for the SwipeView showing a given
 * reminder and asks that row to refresh. Rows that are not attached are not searched, so a
 * reminder that is off screen gets no refresh.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;

public final class ReminderSwipeTask implements Runnable {
    public final Tables.T_REMINDER reminder;
    public final ReminderListAdapter2 host;

    @Override
    public final void run() {
        ToolbarCategoryActivity activity = host.activity;
        for (int i = 0; i < activity.listView.getChildCount(); i++) {
            View childAt = activity.listView.getChildAt(i);
            if (!(childAt instanceof SwipeView)) {
                continue;
            }
            SwipeView swipeView = (SwipeView) childAt;
            Tables.A_OBJECT reminder = swipeView.getReminder();
            // Matching uses N_ID with TextUtils.equals, which treats two null ids as equal. The
            // search stops at the first match, so at most one row is refreshed.
            if (reminder != null && TextUtils.equals(reminder.N_ID, this.reminder.N_ID)) {
                swipeView.scheduleRefresh();
                return;
            }
        }
    }

    public ReminderSwipeTask(ReminderListAdapter2 adapter, Tables.T_REMINDER reminder) {
        this.host = adapter;
        this.reminder = reminder;
    }
}
