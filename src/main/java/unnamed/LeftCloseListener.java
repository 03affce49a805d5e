package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.closeLeft(): marks the left side closed and puts the front back at rest.
 */
public final class LeftCloseListener implements Animation.AnimationListener {
    public final SwipeView view;

    public LeftCloseListener(SwipeView view) {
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
        params.setMargins(0, 0, 0, 0);
        view.frontLayout.setLayoutParams(params);
        view.reminder.O_OPEN_LEFT = false;
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
