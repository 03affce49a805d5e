package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Touches on the inline title edit of a reminder row belong to the text field: the list around the
 * row may not take the gesture over, so selecting and scrolling text does not scroll or swipe.
 */
public final class EditTextTouchListener implements View.OnTouchListener {
    public final SwipeView swipeView;

    public EditTextTouchListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = swipeView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The field itself still handles the event.
        return false;
    }
}
