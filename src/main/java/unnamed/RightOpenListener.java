package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.openRight(): marks the right side open; the front stays moved left by rightWidth.
 */
public final class RightOpenListener implements Animation.AnimationListener {
    public final SwipeView view;

    public RightOpenListener(SwipeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SwipeView view = this.view;
        view.frontLayout.clearAnimation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.frontLayout.getLayoutParams();
        params.setMargins(-view.rightWidth, 0, view.rightWidth, 0);
        view.frontLayout.setLayoutParams(params);
        view.reminder.O_OPEN_RIGHT = true;
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
