package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Runs when the emptied day header of the scheduled list has folded away: the reminder's row is
 * refreshed in the adapter.
 */
public final class CollapseEndCallback implements Runnable {
    public final CollapseRunnable owner;
    public final Tables.T_REMINDER reminder;

    public CollapseEndCallback(CollapseRunnable owner, Tables.T_REMINDER reminder) {
        this.owner = owner;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        owner.task.owner.refreshReminder(reminder);
    }
}
