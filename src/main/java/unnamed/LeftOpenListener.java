package unnamed;

import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Ends SwipeView.openLeft(): marks the left side open; the front stays moved right by leftWidth.
 */
public final class LeftOpenListener extends SlideEndListener {

    public LeftOpenListener(SwipeView view) {
        super(view);
    }

    @Override
    protected void settle(RelativeLayout.LayoutParams params) {
        params.setMargins(view.leftWidth, 0, -view.leftWidth, 0);
        view.reminder.O_OPEN_LEFT = true;
    }
}
