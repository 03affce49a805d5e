/*
 * Rebuilds the owning reminder adapter's list, then clears the collapsed flag on every reminder in
 * its allReminders list, in that order.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.ArrayList;

public final class CollapseResetRunnable2 implements Runnable {
    public final ReminderListAdapter owner;

    public CollapseResetRunnable2(ReminderListAdapter reminderListAdapter) {
        this.owner = reminderListAdapter;
    }

    @Override
    public final void run() {
        ReminderListAdapter reminderListAdapter = this.owner;
        reminderListAdapter.rebuildList(false, true);
        ArrayList<Tables.T_REMINDER> arrayList = reminderListAdapter.allReminders;
        // The size is read once, after the rebuild; the loop only flips flags and never changes
        // the list's length.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Tables.T_REMINDER reminder = arrayList.get(i);
            i++;
            reminder.O_COLLAPSED = false;
        }
    }
}
