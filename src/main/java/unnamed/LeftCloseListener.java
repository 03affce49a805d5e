package unnamed;

import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.closeLeft(): marks the left side closed and puts the front back at rest.
 */
public final class LeftCloseListener extends SlideEndListener {

    public LeftCloseListener(SwipeView view) {
        super(view);
    }

    @Override
    protected void settle(RelativeLayout.LayoutParams params) {
        params.setMargins(0, 0, 0, 0);
        view.reminder.O_OPEN_LEFT = false;
    }
}
