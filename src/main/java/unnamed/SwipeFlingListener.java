/*
 * Gesture listener that turns a horizontal fling on the controller's DragSortListView into a call
 * on that list. It acts only while the controller has swiping enabled and under way. It reads the
 * controller's swipe mode and current offset, and needs a speed above 500 in an allowed direction.
 * It clears the controller's swiping flag after any fling that passes the first check.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mobeta.android.dslv.DragSortListView;

public final class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final SlideItemController controller;

    public SwipeFlingListener(SlideItemController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DragSortListView dslv = controller.listView;
        // An early return leaves the swiping flag as it was.
        if (!controller.swipeEnabled || !controller.swiping)
            return false;
        int viewWidth = dslv.getWidth();
        // One fifth of the list width. For a 1000 px list this gives 200, so a rightward fling is
        // ignored once the row already sits at offsetX of -200 or less.
        int minPos = viewWidth / 5;

        // Mode 1 accepts flings in both directions, mode 2 only to the left, mode 3 only to the right.
        switch (controller.swipeMode) {
            case 1:
                if (velocityX > 500) {
                    if (controller.offsetX > -minPos) {
                        dslv.i0 = true;
                        dslv.v(true, velocityX);
                    }
                } else if (velocityX < -500) {
                    if (controller.offsetX < minPos) {
                        dslv.i0 = true;
                        dslv.v(true, velocityX);
                    }
                }
                break;
            case 2:
                if (velocityX < -500) {
                    if (controller.offsetX < minPos) {
                        dslv.i0 = true;
                        dslv.v(true, velocityX);
                    }
                }
                break;
            case 3:
                if (velocityX > 500) {
                    if (controller.offsetX > -minPos) {
                        dslv.i0 = true;
                        dslv.v(true, velocityX);
                    }
                }
                break;
        }
        // Cleared even when no branch fired or swipeMode has no case, so a later fling needs a new
        // swipe to begin.
        controller.swiping = false;
        // False on every path, so the detector reports the fling as not consumed.
        return false;
    }
}
