package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * Puts the tablet's first card fragment into the fragment holder once the holder is laid out.
 */
public final class LayoutRunnable implements Runnable {
    public final TabletActivity activity;

    public LayoutRunnable(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseCardFragment fragment = activity.cardFragment;
        if (fragment != null && !fragment.isAdded()) {
            // Allows state loss like showCard, so a late post cannot throw.
            activity.getSupportFragmentManager().beginTransaction().add(ViewIds.fragment_holder, fragment).commitAllowingStateLoss();
        }
    }
}
