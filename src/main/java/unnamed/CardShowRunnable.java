package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

/**
 * Slides a newly added card fragment up into the tablet's fragment holder. When the slide ends,
 * TaskRunnable kind 11 makes it the current fragment and clears the transition flag.
 */
public final class CardShowRunnable implements Runnable {
    public final TabletActivity activity;
    public final BaseCardFragment fragment;

    public CardShowRunnable(TabletActivity activity, BaseCardFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getViewAnimator()
                .y(0)
                .setDuration(activity.animationDuration)
                .setInterpolator(activity.decelerateInterpolator)
                .withEndAction(new TaskRunnable(11, this, fragment, false))
                .start();
    }
}
