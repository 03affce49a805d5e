package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Banner outcome on the tablet screen: a loaded banner replaces the house ad; a failed one shows
 * the house ad and asks for a new banner 50 s later (TabletActionRunnable kind 7).
 */
public final class AdLoadCallback2 implements AdLoadCallback3 {
    public final TabletActivity activity;

    public AdLoadCallback2(TabletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded2() {
        activity.adView.setVisibility(View.VISIBLE);
        if (activity.minedorAd != null) {
            activity.minedorAd.setVisibility(View.GONE);
        }
        // A loaded banner shows that ads are not blocked.
        AdBlockDetector.setAdBlocked(false);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        activity.adView.setVisibility(View.GONE);
        if (activity.minedorAd != null) {
            activity.minedorAd.setVisibility(View.VISIBLE);
        }
        Utils.runOnMainThreadDelayed(new TabletActionRunnable(activity, 7), 50000L);
        if (error != null) {
            if (AdBlockDetector.isAdBlockError(error)) {
                AdBlockDetector.setAdBlocked(true);
            }
            MainApplication.logDebug("Ad failed load: " + error.getMessage());
        }
    }
}
