package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * Handles the tablet's launch intent (a reminder, a card to show, a reminder to add) once the
 * first card is in place.
 */
public final class DelayedStartRunnable implements Runnable {
    public final TabletActivity activity;

    public DelayedStartRunnable(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onNewIntent(activity.getIntent());
    }
}
