package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * Stand-in for the rewarded-interstitial event listener of the next-gen Google Mobile Ads SDK,
 * which no package registry serves. Both methods do nothing unless overridden.
 */
public interface RewardedInterstitialAdEventCallback {

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    }
}
