package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the ad-load callback of the next-gen Google Mobile Ads SDK, which no package
 * registry serves. Both methods do nothing unless overridden, so a listener may implement only
 * the outcome it cares about. In this build every load ends in onAdFailedToLoad.
 */
public interface AdLoadCallback<T> {

    /** Called with the loaded ad; never called by the stand-in loaders. */
    default void onAdLoaded(T ad) {
    }

    /** Called when no ad could be loaded. */
    default void onAdFailedToLoad(LoadAdError error) {
    }
}
