package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.GlassLayout;

/**
 * Completes asynchronous inflation of the scheduled card.
 */
public final class ScheduledInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final InflateCallback callback;

    public ScheduledInflateListener(InflateCallback callback) {
        this.callback = callback;
    }

    /**
     * The inflated view must be a GlassLayout. The fragment is cached under "sheduled" only when a
     * cache exists, before the callback runs.
     */
    @Override
    public final void onInflateFinished(View view, int resId, ViewGroup parent) {
        CardFragment fragment = new CardFragment();
        fragment.rootLayout = (GlassLayout) view;
        fragment.initViews();
        if (MainApplication.getMainActivityCache() != null) {
            MainApplication.getMainActivityCache().put("sheduled", fragment);
        }
        callback.onInflated();
    }
}
