/*
 * Runnable that drops the reminder's expanded-group id from the adapter's groups, redraws the
 * list, flags the adapter for reload and asks its activity to refresh the list.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ExpandedGroupRemover implements Runnable {

    public final Tables.T_REMINDER reminder;
    public final ReminderListAdapter2 adapter;

    public ExpandedGroupRemover(ReminderListAdapter2 reminderListAdapter2, Tables.T_REMINDER t_reminder) {
        this.reminder = t_reminder;
        this.adapter = reminderListAdapter2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReminderListAdapter2 reminderListAdapter2 = this.adapter;
        reminderListAdapter2.groups.remove(Long.valueOf(reminder.O_EXPANDED_GROUP));
        reminderListAdapter2.notifyDataSetChanged();
        reminderListAdapter2.needsReload = true;
        reminderListAdapter2.activity.refreshList();
    }
}
