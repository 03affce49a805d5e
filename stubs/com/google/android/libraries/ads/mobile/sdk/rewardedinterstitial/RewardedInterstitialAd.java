package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;

/**
 * Stand-in for the rewarded interstitial ad of the next-gen Google Mobile Ads SDK, which no
 * package registry serves. Loading always fails as "no fill", so no instance ever exists and no
 * reward is ever granted; what a rewarded gate does then is the app's own code.
 */
public final class RewardedInterstitialAd {

    private RewardedInterstitialAdEventCallback eventCallback;

    private RewardedInterstitialAd() {
    }

    /** Requests a rewarded interstitial ad; the callback hears "no fill" on the main thread. */
    public static void load(AdRequest request, AdLoadCallback<RewardedInterstitialAd> callback) {
        NoFill.reportTo(callback);
    }

    public void setAdEventCallback(RewardedInterstitialAdEventCallback callback) {
        this.eventCallback = callback;
    }

    /** There is no ad content to show: the event callback hears that showing failed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (eventCallback != null) {
            eventCallback.onAdFailedToShowFullScreenContent(new FullScreenContentError(0, "No ad to show."));
        }
    }
}
