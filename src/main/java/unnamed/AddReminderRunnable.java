package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * Opens the editor for a new reminder on the tablet's current card.
 */
public final class AddReminderRunnable implements Runnable {
    public final TabletActivity activity;

    public AddReminderRunnable(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseCardFragment fragment = activity.cardFragment;
        if (fragment != null && fragment.getCard() != null) {
            activity.openReminder(null, fragment.getCard().N_ID);
        }
    }
}
