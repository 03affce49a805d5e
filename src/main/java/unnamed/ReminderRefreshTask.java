/*
 * Finds the visible list row that shows a given reminder and asks that row to refresh itself. It
 * matches the reminder by N_ID.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.swipeview.SwipeView;

public final class ReminderRefreshTask implements Runnable {
    public final ReminderListAdapter owner;
    public final Tables.T_REMINDER reminder;

    public ReminderRefreshTask(ReminderListAdapter owner, Tables.T_REMINDER reminder) {
        this.reminder = reminder;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CardFragment2 cardFragment2 = this.owner.cardFragment;
        int i = 0;
        while (true) {
            // The list view is read again from the fragment on every pass, not cached before the
            // loop.
            AbsListView absListView = cardFragment2.listView;
            // Only rows the list has currently created are searched, so a reminder scrolled out of
            // view is not refreshed.
            if (i < absListView.getChildCount()) {
                SwipeView swipeView = (SwipeView) absListView.getChildAt(i);
                // A null child ends the search at once, without checking the rows after it.
                if (swipeView == null) {
                    return;
                }
                Tables.A_OBJECT reminder = swipeView.getReminder();
                // TextUtils.equals treats two null ids as equal. The first match is refreshed and
                // the search stops there.
                if (reminder != null && TextUtils.equals(reminder.N_ID, this.reminder.N_ID)) {
                    swipeView.scheduleRefresh();
                    return;
                }
                i++;
            } else {
                return;
            }
        }
    }
}
