package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * Stand-in for the rewarded-ad event listener of the next-gen Google Mobile Ads SDK, which no
 * package registry serves. Both methods do nothing unless overridden.
 */
public interface RewardedAdEventCallback {

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    }
}
