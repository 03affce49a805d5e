/*
 * Receives ad load results and passes them to a SwitchingCallback on the main thread, by way of
 * runnables. A type of 0 handles rewarded ads; any other type handles rewarded interstitial ads. A
 * failure logs the error and posts a SwitchRunnable with code 0 or 2. A success posts a
 * TaskRunnable with code 0 or 1 and the loaded ad.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

public final class RewardedAdLoadCallback implements AdLoadCallback {
    public final int type;
    public final SwitchingCallback listener;

    public RewardedAdLoadCallback(SwitchingCallback listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0:
                // A null error is logged as "unknown error" instead of failing.
                MainApplication.logDebug("RewardedNewListAdManager: failed to load - " + (loadAdError != null ? loadAdError.getMessage() : "unknown error"));
                // The listener result is posted through runOnMainThread, not called from this
                // callback directly.
                Utils.runOnMainThread(new SwitchRunnable(listener, 0));
                break;
            default:
                MainApplication.logDebug("RewardedSettingsAdManager: failed to load - " + (loadAdError != null ? loadAdError.getMessage() : "unknown error"));
                Utils.runOnMainThread(new SwitchRunnable(listener, 2));
        }
    }

    @Override
    public final void onAdLoaded(Object o) {
        switch (this.type) {
            case 0:
                // The loaded object has to be the ad class that matches type; otherwise the cast
                // throws ClassCastException.
                RewardedAd ad = (RewardedAd) o;
                MainApplication.logDebug("RewardedNewListAdManager: loaded");

                Utils.runOnMainThread(new TaskRunnable(0, listener, ad));
                break;
            default:
                RewardedInterstitialAd ad2 = (RewardedInterstitialAd) o;
                MainApplication.logDebug("RewardedSettingsAdManager: loaded");

                Utils.runOnMainThread(new TaskRunnable(1, listener, ad2));
        }
    }
}
