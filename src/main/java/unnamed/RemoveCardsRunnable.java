package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;

/**
 * Stack mode, after a card was closed: every card goes back to its slot, the bottom bar slides
 * back up and the glass takes touches again. Closing ends with TaskRunnable2 kind 21.
 */
public final class RemoveCardsRunnable implements Runnable {
    public final MainActivity activity;
    public final int cardHeight;
    public final boolean animated;

    public RemoveCardsRunnable(MainActivity activity, int cardHeight, boolean animated) {
        this.activity = activity;
        this.cardHeight = cardHeight;
        this.animated = animated;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        long duration = this.animated ? 333L : 0L;
        for (int i = 0; i < activity.cardFragments.size(); i++) {
            activity.cardFragments.get(i).getViewAnimator().y(activity.cardY(i, this.cardHeight))
                    .setInterpolator(activity.decelerateInterpolator).setListener(null).setDuration(duration).start();
        }
        activity.glassLayout.setGlassEnabled(true);
        activity.bottomCard.setVisibility(View.VISIBLE);
        activity.bottomCard.animate().y(activity.bottomCard.getTop()).setDuration(duration)
                .withEndAction(new TaskRunnable2(this, 21)).start();
    }
}
