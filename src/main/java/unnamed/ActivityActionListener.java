package unnamed;

import com.minedor.alarm.SelectCardWidgetActivity;

/**
 * Close steps of the widget's list chooser: kind 0 (swipe down) slides the content out, kind 1
 * finishes the screen once it is out.
 */
public final class ActivityActionListener implements Runnable {
    public final SelectCardWidgetActivity activity;
    public final int kind;

    public ActivityActionListener(SelectCardWidgetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            activity.slideContentTo(new ActivityActionListener(activity, 1));
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
