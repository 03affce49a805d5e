/*
 * Turns raw touch events into horizontal swipes of a SwipeLayout2 row: a down event records the
 * origin, moves slide contentView by shifting its left and right margins, and the final up, cancel
 * or pointer-up event counts as a click, opens or closes a side, or resets the row. Distances use
 * raw screen coordinates, so they are unaffected by the content moving under the finger.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.minedor.alarm.swipeview.SwipeLayout2;

public final class SwipeTouchListener implements View.OnTouchListener {
    public int startX;
    public int lastX;
    public int startY;
    /**
     * Sum of absolute horizontal steps since the down event, so back-and-forth jitter adds up even
     * when the net movement is small.
     */
    public int dragDistance;
    public final SwipeLayout2 swipeLayout;
    public final int swipeThreshold;

    public SwipeTouchListener(final SwipeLayout2 swipeLayout) {
        this.swipeLayout = swipeLayout;
        // 80 dp in pixels, for example 160 at density 2; the net distance must exceed it for a
        // release to swipe.
        this.swipeThreshold = (int)(swipeLayout.density * 80.0f);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final SwipeLayout2 swipeLayout = this.swipeLayout;
        // Returning false leaves the event unconsumed when swiping is off.
        if (!swipeLayout.swipeEnabled) {
            final int state = SwipeLayout2.state;
            return false;
        }
        final int n = (int)motionEvent.getRawX();
        final int n2 = (int)motionEvent.getRawY();
        // Positive when the finger has moved left of where it went down.
        final int n3 = this.startX - n;
        final int n4 = this.startY - n2;
        // Touch slop of 20 dp plus 5 px, for example 45 px at density 2.
        final int n5 = (int)(swipeLayout.density * 20.0f + 5.0f);
        // Masking with 0xFF drops the pointer index; the cases are the standard MotionEvent
        // actions 0 down, 1 up, 2 move, 3 cancel, 4 outside and 6 pointer up.
        final int action = motionEvent.getAction() & 0xFF;
        switch (action) {
            case 0: {
                this.startX = n;
                this.startY = n2;
                this.lastX = n;
                this.dragDistance = 0;
                final int state = SwipeLayout2.state;
                return true;
            }
            case 2: {
                final int state = SwipeLayout2.state;
                this.dragDistance += Math.abs(this.lastX - n);
                // Moves are not consumed until the path travelled reaches the slop, nor when they
                // head left while left swipes are disabled and the row is not swiped right.
                if (this.dragDistance < n5 || n3 > 0 && !swipeLayout.leftSwipeEnabled && !swipeLayout.swipedRight) {
                    return false;
                }
                if (Math.abs(n3) > n5) {
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)swipeLayout.contentView.getLayoutParams();
                    // Moving 10 px left gives delta 10, lowering leftMargin and raising
                    // rightMargin by 10 so the content slides left without changing width.
                    final int delta = this.lastX - n;
                    layoutParams.leftMargin -= delta;
                    layoutParams.rightMargin += delta;
                    // Do not let the content move past its resting position
                    if (swipeLayout.swipedRight) {
                        if (layoutParams.leftMargin < 0) {
                            layoutParams.rightMargin = 0;
                            layoutParams.leftMargin = 0;
                        }
                    }
                    else if (swipeLayout.swipedLeft && layoutParams.rightMargin < 0) {
                        layoutParams.rightMargin = 0;
                        layoutParams.leftMargin = 0;
                    }
                    swipeLayout.contentView.setLayoutParams(layoutParams);
                }
                // lastX advances on every consumed move, so each delta covers only the latest
                // step.
                this.lastX = n;
                return true;
            }
            case 4: {
                final int state = SwipeLayout2.state;
                swipeLayout.swipedLeft = false;
                swipeLayout.swipeLeft();
                return true;
            }
            case 1:
            case 3:
            case 6: {
                final int state = SwipeLayout2.state;
                // A release without noticeable movement counts as a click
                if (Math.abs(n3) <= n5 && Math.abs(n4) <= n5 && action == 1) {
                    swipeLayout.reset();
                    view.performClick();
                    return true;
                }
                if (n3 > 0 && !swipeLayout.leftSwipeEnabled && !swipeLayout.swipedRight) {
                    return false;
                }
                // Example at density 2: down at x=500 and release at x=300 give 200 > 160, so a
                // closed row swipes left, a row already swiped right closes, and one swiped left
                // swipes left again.
                if (Math.abs(n3) > this.swipeThreshold) {
                    final boolean swipedRight = swipeLayout.swipedRight;
                    if (!swipedRight && !swipeLayout.swipedLeft) {
                        if (n3 > 0) {
                            swipeLayout.swipeLeft();
                            return true;
                        }
                        if (n3 < 0) {
                            swipeLayout.swipeRight();
                            return true;
                        }
                        swipeLayout.reset();
                        return true;
                    }
                    if (swipedRight) {
                        if (n3 > 0) {
                            swipeLayout.closeSwipeRight();
                            return true;
                        }
                        swipeLayout.swipedRight = false;
                        swipeLayout.swipeRight();
                        return true;
                    }
                    if (n3 < 0) {
                        swipeLayout.closeSwipeLeft();
                        return true;
                    }
                    swipeLayout.swipedLeft = false;
                    swipeLayout.swipeLeft();
                    return true;
                }
                // Releases short of the threshold snap the row back.
                swipeLayout.reset();
                return true;
            }
            default:
                return true;
        }
    }
}
