package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

/**
 * Stand-in for the rewarded ad of the next-gen Google Mobile Ads SDK, which no package registry
 * serves. Loading always fails as "no fill", so no instance ever exists and no reward is ever
 * granted; what a rewarded gate does then is the app's own code.
 */
public final class RewardedAd {

    private RewardedAdEventCallback eventCallback;

    private RewardedAd() {
    }

    /** Requests a rewarded ad; the callback hears "no fill" on the main thread. */
    public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
        NoFill.reportTo(callback);
    }

    public void setAdEventCallback(RewardedAdEventCallback callback) {
        this.eventCallback = callback;
    }

    /** There is no ad content to show: the event callback hears that showing failed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (eventCallback != null) {
            eventCallback.onAdFailedToShowFullScreenContent(new FullScreenContentError(0, "No ad to show."));
        }
    }
}
