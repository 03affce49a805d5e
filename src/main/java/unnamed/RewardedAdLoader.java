package unnamed;

import android.content.Context;

import com.minedor.alarm.MainApplication;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Load state of one rewarded format. The manager whose callback has kind 4 (new-list unlock)
 * loads rewarded ads, the other (settings unlock) rewarded interstitials. The outcome comes back
 * through RewardedAdLoadCallback: TaskRunnable kinds 0/1 store the ad, SwitchingCallback
 * .resetAdState marks a failure; either way the manager's listeners are told.
 */
public final class RewardedAdLoader {
    /** Sample ad units of the ads SDK for the two rewarded formats. */
    public static final String REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    public static final String REWARDED_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/5354046379";

    /** Notifies the manager's listeners (SwitchingCallback kind 4 or 5). */
    public final SwitchingCallback callback;
    public Object loadedAd;
    public boolean loading;
    /** The last load failed; when both formats' loads failed, RewardedAdManager.isAvailable passes. */
    public boolean dismissed;

    public RewardedAdLoader(SwitchingCallback callback) {
        this.callback = callback;
    }

    /** Verified installs never see the rewarded-ad gate, so nothing is loaded for them. */
    public static boolean isRewardBypassed(Context context) {
        return MainApplication.isNativeVerified(context);
    }

    public final void load() {
        this.loading = true;
        this.dismissed = false;
        SwitchingCallback result = new SwitchingCallback(this, this.callback.kind);
        if (this.callback.kind == 4) {
            RewardedAd.load(new AdRequest.Builder(REWARDED_UNIT_ID).build(), new RewardedAdLoadCallback(result, 0));
        } else {
            RewardedInterstitialAd.load(new AdRequest.Builder(REWARDED_INTERSTITIAL_UNIT_ID).build(), new RewardedAdLoadCallback(result, 1));
        }
    }
}
