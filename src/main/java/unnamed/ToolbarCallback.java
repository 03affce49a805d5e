package unnamed;

import com.minedor.alarm.toolbar.ToolbarCategoryActivity;

/**
 * Steps of the toolbar category sheet: kind 0 slides the sheet away after a swipe down, kind 1
 * slides it in once the window is laid out, kind 2 closes the screen after the slide (and sends
 * the task back when it was opened from outside the app), kind 3 is the double-tap move of the
 * sheet.
 */
public final class ToolbarCallback implements Runnable {
    public final ToolbarCategoryActivity activity;
    public final int kind;

    public ToolbarCallback(ToolbarCategoryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ToolbarCategoryActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.slideContentTo(new ToolbarCallback(activity, 2));
                return;
            case 1:
                activity.resetAnimation();
                activity.scheduleAfterLayout();
                return;
            case 2:
                activity.finish();
                activity.overridePendingTransition(0, 0);
                if (activity.backToStack) {
                    activity.moveTaskToBack(true);
                }
                return;
            default:
                new DelayedShowTask(activity.scheduledHolder, 2).run();
                return;
        }
    }
}
