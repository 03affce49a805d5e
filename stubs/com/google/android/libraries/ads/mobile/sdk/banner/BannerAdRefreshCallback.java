package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/**
 * Stand-in for the banner refresh listener of the next-gen Google Mobile Ads SDK, which no
 * package registry serves. Both methods do nothing unless overridden.
 */
public interface BannerAdRefreshCallback {

    default void onAdRefreshed() {
    }

    default void onAdFailedToRefresh(LoadAdError error) {
    }
}
