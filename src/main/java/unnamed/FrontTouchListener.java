package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * The swipe gesture of a reminder row, set on its front layout. A horizontal drag moves the front
 * by its margins (as SwipeTouchListener does for SwipeLayout2); on release past half of the side's
 * width a finger moving left opens the right side (or closes an open left side) and a finger moving
 * right opens the left side (or closes an open right side); a shorter drag snaps back. A tap
 * without movement closes an open row, or else clicks the check, info or title view under the
 * finger (those views are not clickable themselves, so taps reach the front layout).
 */
public final class FrontTouchListener implements View.OnTouchListener {
    public final SwipeView swipeView;
    public int startX;
    public int startY;
    public int lastX;
    public boolean dragging;

    public FrontTouchListener(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SwipeView row = this.swipeView;
        if (row.reminder == null || row.animating) {
            return false;
        }
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // Movement within 20 dp plus 5 px of the start is not a drag.
        int slop = (int) (row.density * 20.0f + 5.0f);
        int dx = this.startX - x;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = x;
                this.startY = y;
                this.lastX = x;
                this.dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!this.dragging) {
                    if (Math.abs(dx) <= slop || Math.abs(dx) < Math.abs(this.startY - y)) {
                        return true;
                    }
                    this.dragging = true;
                    this.lastX = x;
                    ViewParent parent = row.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row.frontLayout.getLayoutParams();
                int max = row.disableLeftBracing && !row.reminder.O_OPEN_LEFT ? 0 : row.leftWidth;
                int left = Math.max(-row.rightWidth, Math.min(max, params.leftMargin + (x - this.lastX)));
                params.setMargins(left, 0, -left, 0);
                row.frontLayout.setLayoutParams(params);
                this.lastX = x;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!this.dragging) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                    return true;
                }
                this.dragging = false;
                release(dx);
                return true;
            }
            default:
                return true;
        }
    }

    private void release(int dx) {
        SwipeView row = this.swipeView;
        boolean openRight = row.reminder.O_OPEN_RIGHT;
        boolean openLeft = row.reminder.O_OPEN_LEFT;
        if (dx > 0) {
            // The finger moved left.
            if (openLeft && dx > row.leftWidth / 2) {
                row.closeLeft();
                return;
            }
            if (!openLeft && !openRight && dx > row.rightWidth / 2) {
                row.openRight();
                return;
            }
        } else if (dx < 0) {
            if (openRight && -dx > row.rightWidth / 2) {
                row.closeRight();
                return;
            }
            if (!openLeft && !openRight && !row.disableLeftBracing && -dx > row.leftWidth / 2) {
                row.openLeft();
                return;
            }
        }
        snapBack();
    }

    /** Puts the front back where the row's open state says it is. */
    private void snapBack() {
        SwipeView row = this.swipeView;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row.frontLayout.getLayoutParams();
        if (row.reminder.O_OPEN_RIGHT) {
            params.setMargins(-row.rightWidth, 0, row.rightWidth, 0);
        } else if (row.reminder.O_OPEN_LEFT) {
            params.setMargins(row.leftWidth, 0, -row.leftWidth, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        row.frontLayout.setLayoutParams(params);
    }

    private void onTap(int rawX, int rawY) {
        SwipeView row = this.swipeView;
        if (row.isOpen()) {
            row.closeSwipe();
            return;
        }
        if (hit(row.checkView, rawX, rawY)) {
            row.checkView.performClick();
        } else if (hit(row.infoButton, rawX, rawY)) {
            row.infoButton.performClick();
        } else {
            row.upperText.performClick();
        }
    }

    private static boolean hit(View view, int rawX, int rawY) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.contains(rawX, rawY);
    }
}
