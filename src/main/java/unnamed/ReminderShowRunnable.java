/*
 * Defers ReminderFloatingView.getInstance().showReminder for the stored reminder until run, on
 * whichever thread runs it.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;

public final class ReminderShowRunnable implements Runnable {

    public final Tables.T_REMINDER reminder;

    public ReminderShowRunnable(Tables.T_REMINDER reminder) {
        this.reminder = reminder;
    }

    @Override
    public void run() {
        ReminderFloatingView.getInstance().showReminder(reminder);
    }
}
