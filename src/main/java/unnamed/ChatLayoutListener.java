/*
 * Finishes the asynchronous inflation of the chat screen. The inflated view must be a GlassLayout,
 * which becomes the new ChatFragment's root before setupViews runs. The fragment is stored in the
 * activity cache under "chat" when that cache exists, and only then is the callback told, so the
 * callback can already find it in the cache.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.GlassLayout;

public final class ChatLayoutListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final InflateCallback callback;

    public ChatLayoutListener(InflateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInflateFinished(View view, int resId, ViewGroup parent) {
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.rootView = (GlassLayout)view;
        chatFragment.setupViews();
        if(MainApplication.getMainActivityCache()!=null)
            MainApplication.getMainActivityCache().put("chat", chatFragment);
        callback.onInflated();
    }
}
