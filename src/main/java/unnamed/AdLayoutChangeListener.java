package unnamed;

import android.view.View;

import com.minedor.alarm.ad.AdActivityImpl;

public final class AdLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int action;
    public final AdActivityImpl adActivity;

    public AdLayoutChangeListener(AdActivityImpl adActivity, int action) {
        this.action = action;
        this.adActivity = adActivity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AdActivityImpl adActivity = this.adActivity;
        switch (this.action) {
            case 0:
                // Only a new height of the banner holder moves the content; updateLayout lays the
                // holder out again, so an unchanged pass must not ask for another.
                if (bottom - top != oldBottom - oldTop) {
                    adActivity.postLayoutUpdate();
                }
                break;
            default:
                if (adActivity.pendingAction != null &&
                        adActivity.isLayoutSettled()) {
                    RunnableTask3 runnable = adActivity.pendingAction;
                    adActivity.pendingAction = null;
                    runnable.run();
                    return;
                }
        }
    }
}
