package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

/**
 * Shows the given reminder in the tablet's current card fragment (highlights it there). Does
 * nothing when there is no card fragment.
 */
public final class ReminderRunnable implements Runnable {
    public final TabletActivity activity;
    public final Tables.T_REMINDER reminder;

    public ReminderRunnable(TabletActivity activity, Tables.T_REMINDER reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        BaseCardFragment fragment = activity.cardFragment;
        if (fragment != null) {
            fragment.setReminder2(reminder);
        }
    }
}
