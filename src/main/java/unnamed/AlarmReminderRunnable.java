package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

/**
 * Shows the alarm of a notification in the tablet's alarm clock card, once that card is in place.
 * The reminder carries only the alarm's id.
 */
public final class AlarmReminderRunnable implements Runnable {
    public final TabletActivity activity;
    public final Tables.T_REMINDER reminder;

    public AlarmReminderRunnable(TabletActivity activity, Tables.T_REMINDER reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        if (activity.cardFragment != null) {
            activity.cardFragment.setReminder2(reminder);
        }
    }
}
