/*
 * Rebuilds the adapter's reminder list with flags false and true, then clears O_COLLAPSED on every
 * entry in allReminders.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.ArrayList;

public final class CollapseResetRunnable implements Runnable {
    public final ReminderListAdapter owner;

    public CollapseResetRunnable(ReminderListAdapter reminderListAdapter) {
        this.owner = reminderListAdapter;
    }

    @Override
    public final void run() {
        this.owner.rebuildList(false, true);
        ArrayList reminders = this.owner.allReminders;
        int size = reminders.size();
        int i = 0;
        // Entries are cast to Tables.T_REMINDER, so any other element type throws
        // ClassCastException partway through the loop.
        while (i < size) {
            Object reminder = reminders.get(i);
            i++;
            ((Tables.T_REMINDER) reminder).O_COLLAPSED = false;
        }
    }
}
