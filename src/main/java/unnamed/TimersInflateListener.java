package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.GlassLayout;

/**
 * Completes asynchronous inflation of the timers card.
 */
public final class TimersInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final InflateCallback callback;

    public TimersInflateListener(InflateCallback callback) {
        this.callback = callback;
    }

    /**
     * The inflated view must be a GlassLayout. The fragment is cached under "timers" only when a
     * cache exists, before the callback runs.
     */
    @Override
    public final void onInflateFinished(View view, int resId, ViewGroup parent) {
        TimersFragment fragment = new TimersFragment();
        fragment.rootLayout = (GlassLayout) view;
        fragment.initViews();
        if (MainApplication.getMainActivityCache() != null) {
            MainApplication.getMainActivityCache().put("timers", fragment);
        }
        callback.onInflated();
    }
}
