package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.openLeft(): marks the left side open; the front stays moved right by leftWidth.
 */
public final class LeftOpenListener implements Animation.AnimationListener {
    public final SwipeView view;

    public LeftOpenListener(SwipeView view) {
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
        params.setMargins(view.leftWidth, 0, -view.leftWidth, 0);
        view.frontLayout.setLayoutParams(params);
        view.reminder.O_OPEN_LEFT = true;
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
