package unnamed;

import android.widget.FrameLayout;

import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

/**
 * Runnable for AdActivityImpl work: kind 0 updates the layout, any other kind loads the banner
 * (the AdActivityImpl counterpart of DelayedTask for AdDialog and ActionTask kind 4).
 */
public final class AdActivityShowTask implements Runnable {
    public final int kind;
    public final AdActivityImpl activity;

    public AdActivityShowTask(AdActivityImpl activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdActivityImpl activity = this.activity;
        if (kind == 0) {
            activity.updateLayout();
            return;
        }
        // The holder and AdView are created once; later runs only reload the banner.
        if (activity.adFrame == null) {
            activity.adFrame = (FrameLayout) activity.findViewById(ViewIds.adview_holder);
            activity.adView = new AdView(activity);
            activity.adFrame.addView(activity.adView);
        }
        AdSize adSize = Utils.getAdSize(activity, activity.adFrame);
        AdLoader.loadBanner(new MultiCallbackHandler(activity, 2), adSize, activity.adView,
                activity.getString(StringIds.adaptive_banner_id));
    }
}
