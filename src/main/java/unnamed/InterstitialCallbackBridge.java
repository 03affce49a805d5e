package unnamed;

import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback;

/**
 * Passes the events of a shown rewarded interstitial to the app's FullScreenCallback on the main
 * thread, as RewardedCallbackBridge does for rewarded ads.
 */
public final class InterstitialCallbackBridge implements RewardedInterstitialAdEventCallback {
    public final FullScreenCallback owner;

    public InterstitialCallbackBridge(FullScreenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Utils.runOnMainThread(new DismissRunnable(this.owner, 0));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
        Utils.runOnMainThread(new RunnableTask3(29, this.owner, error, false));
    }
}
