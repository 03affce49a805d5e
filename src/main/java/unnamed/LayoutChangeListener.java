package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.timepicker.TimePickerMonthView;

/**
 * Layout-change listener shared by several views; kind picks the owner held in view:
 * <ul>
 *   <li>0 - CardFragment2: the list's new size may bring the new-item end into view, so the
 *       floating new-item row is re-evaluated
 *   <li>1 - ReminderFloatingView (tablet): keeps the bubble inside the resized screen; the listener
 *       steps aside while it moves the window and RunnableTask3 kind 27 puts it back
 *   <li>2 - SwipeView: the back layout takes the front layout's new height
 *   <li>3 - TimePickerMonthView: the week rows are sized again
 * </ul>
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Object view;
    public final int kind;

    public LayoutChangeListener(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean resized = right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop;
        switch (this.kind) {
            case 0: {
                CardFragment2 fragment = (CardFragment2) this.view;
                AbsListView list = fragment.listView;
                if (fragment.scrollListener != null) {
                    fragment.scrollListener.onScroll(list, list.getFirstVisiblePosition(),
                            list.getChildCount(), list.getCount());
                }
                break;
            }
            case 1: {
                ReminderFloatingView floatingView = (ReminderFloatingView) this.view;
                if (!resized) {
                    break;
                }
                Point size = ReminderFloatingView.screenSizeOf(floatingView);
                WindowManager.LayoutParams params = floatingView.getLayoutParams();
                int x = Math.max(0, Math.min(params.x, size.x - floatingView.getWidth()));
                int y = Math.max(0, Math.min(params.y, size.y - floatingView.getHeight()));
                if ((x != params.x || y != params.y) && floatingView.isAttachedToWindow()) {
                    floatingView.removeOnLayoutChangeListener(this);
                    params.x = x;
                    params.y = y;
                    floatingView.windowManager.updateViewLayout(floatingView, params);
                    floatingView.post(new RunnableTask3(27, this, this));
                }
                break;
            }
            case 2: {
                SwipeView swipeView = (SwipeView) this.view;
                LinearLayout back = swipeView.backLayout;
                int height = bottom - top;
                if (height > 0 && back.getLayoutParams().height != height) {
                    back.getLayoutParams().height = height;
                    back.requestLayout();
                }
                break;
            }
            default:
                if (resized) {
                    ((TimePickerMonthView) this.view).adjustRowHeights();
                }
                break;
        }
    }
}
