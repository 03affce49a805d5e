package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends a slide of a SwipeView's front layer: puts the front at its final margins, records which
 * side is open and lets the row animate again.
 */
public abstract class SlideEndListener implements Animation.AnimationListener {
    public final SwipeView view;

    protected SlideEndListener(SwipeView view) {
        this.view = view;
    }

    /** Sets the front's final margins and the reminder's open flag. */
    protected abstract void settle(RelativeLayout.LayoutParams params);

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.frontLayout.clearAnimation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.frontLayout.getLayoutParams();
        settle(params);
        view.frontLayout.setLayoutParams(params);
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
