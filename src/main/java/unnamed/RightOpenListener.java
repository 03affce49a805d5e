package unnamed;

import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.openRight(): marks the right side open; the front stays moved left by rightWidth.
 */
public final class RightOpenListener extends SlideEndListener {

    public RightOpenListener(SwipeView view) {
        super(view);
    }

    @Override
    protected void settle(RelativeLayout.LayoutParams params) {
        params.setMargins(-view.rightWidth, 0, view.rightWidth, 0);
        view.reminder.O_OPEN_RIGHT = true;
    }
}
