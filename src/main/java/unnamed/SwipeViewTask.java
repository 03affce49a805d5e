package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Posted on a reminder row after its inline title edit changed shape; kind 2 follows a line break
 * typed from the floating bar: the row is measured again so it grows with the new line.
 */
public final class SwipeViewTask implements Runnable {
    public final SwipeView view;
    public final int kind;

    public SwipeViewTask(SwipeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 2) {
            this.view.frontLayout.requestLayout();
            this.view.requestLayout();
        }
    }
}
