package unnamed;

import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;

import java.util.ArrayList;

/**
 * Lays the cards out as a stack: card i moves to activity.cardY(i, unitHeight), so each card
 * shows a strip of unitHeight above the next one. Mode 0 is the start (cards rise from below the
 * screen), mode 1 a new layout after a card was added or removed.
 */
public final class ArrangeCardsRunnable implements Runnable {
    public final MainActivity activity;
    public final int unitHeight;
    public final int mode;

    public ArrangeCardsRunnable(MainActivity activity, int unitHeight, int mode) {
        this.activity = activity;
        this.unitHeight = unitHeight;
        this.mode = mode;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // An open card keeps the screen; the stack is laid out again when it is closed.
        if (activity.currentCard != null) {
            return;
        }
        activity.glassLayout.setGlassEnabled(true);
        long duration = mode == 0 ? 333L : 234L;
        ArrayList<BaseCardFragment> fragments = activity.cardFragments;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).getViewAnimator().y(activity.cardY(i, unitHeight))
                    .setDuration(duration).setListener(null).start();
        }
        // The bottom card with the add and settings buttons comes back up with the stack.
        if (!MainApplication.isToolbar13Enabled() && activity.bottomCard != null) {
            activity.bottomCard.setVisibility(View.VISIBLE);
            activity.bottomCard.animate().y(activity.bottomCard.getTop()).setDuration(duration)
                    .setListener(null).start();
        }
    }
}
