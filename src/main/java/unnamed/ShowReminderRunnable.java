package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

/**
 * Shows a reminder that an intent asked for in the card that is open by the time this runs.
 */
public final class ShowReminderRunnable implements Runnable {
    public final MainActivity activity;
    public final Tables.T_REMINDER reminder;

    public ShowReminderRunnable(MainActivity activity, Tables.T_REMINDER reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        BaseCardFragment card = this.activity.currentCard;
        if (card != null) {
            card.setReminder2(this.reminder);
        }
    }
}
