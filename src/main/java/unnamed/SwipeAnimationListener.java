/*
 * Keeps two shown flags on a SwipeLayout2 up to date by setting or clearing firstShown or
 * secondShown when a view Animation ends. The mode fixed at construction picks the flag and its
 * value. The Animator callbacks and the other Animation callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.animation.Animation;

import com.minedor.alarm.swipeview.SwipeLayout2;

public final class SwipeAnimationListener implements Animation.AnimationListener, Animator.AnimatorListener {
    public final int mode;
    public final SwipeLayout2 layout;

    public SwipeAnimationListener(SwipeLayout2 swipeLayout2, int i) {
        this.mode = i;
        this.layout = swipeLayout2;
    }

    /**
     * All Animator callbacks are empty; only the end of a view Animation changes state.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        int i = this.mode;
        SwipeLayout2 swipeLayout2 = this.layout;
        // Mode 0 sets firstShown, 1 clears it, 2 sets secondShown, and any other mode clears
        // secondShown.
        switch (i) {
            case 0: {
                swipeLayout2.firstShown = true;
                // When scheduleAfterShow is set, a RunnableTask2 with code 3 is posted 100 ms
                // after the flag is set, only in mode 0.
                if (swipeLayout2.scheduleAfterShow) {
                    swipeLayout2.postDelayed(new RunnableTask2(this, 3), 100);
                }
                return;
            }
            case 1: {
                swipeLayout2.firstShown = false;
                return;
            }
            case 2: {
                swipeLayout2.secondShown = true;
                return;
            }
            default: {
                swipeLayout2.secondShown = false;
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
