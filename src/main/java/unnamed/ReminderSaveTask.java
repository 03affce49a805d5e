package unnamed;

import com.minedor.alarm.database.AsyncExecutor;

/**
 * Main-thread end of ReminderLoadTask: when the birthdays or calendar reminders were refreshed, the
 * card's list is read again.
 */
public final class ReminderSaveTask extends AsyncExecutor.ResultRunnable<Boolean> {
    public final ReminderListAdapter adapter;

    public ReminderSaveTask(ReminderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(getResult())) {
            this.adapter.loadReminders();
        }
    }
}
