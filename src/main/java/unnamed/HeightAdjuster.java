/*
 * A Runnable that sizes the subtask line to half the front holder's height minus 11 dp. For
 * example, a 200 px holder at 2x density gives 100 - 22 = 78 px.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

public final class HeightAdjuster implements Runnable {
    public final SwipeView swipeView;

    public HeightAdjuster(SwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public final void run() {

        final SwipeView view = this.swipeView;

        int n = (view.frontHolder.getHeight() / 2) - Utils.dpToPx(11.0f);
        final View subtaskLine = view.subtaskLinePath;
        // Skipping an unchanged height avoids a needless requestLayout and log line.
        if (n == subtaskLine.getLayoutParams().height) {
            return;
        }
        MainApplication.logDebug("SwipeView onMeasure " + view.reminder);
        subtaskLine.getLayoutParams().height = n;
        subtaskLine.requestLayout();
    }
}
