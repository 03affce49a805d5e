/*
 * Reaches the swipe view through the task's SwipeViewReference target and applies its current
 * swipe state again through its swipe helper, with false.
 */
package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

public final class SwipeViewRunnable
implements Runnable {
    public final RunnableTask2 task;

    public SwipeViewRunnable(RunnableTask2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SwipeView swipeView = ((SwipeViewReference)this.task.target).holder.swipeView;
        swipeView.swipeHelper.apply(swipeView.swipeState, false);
    }
}
