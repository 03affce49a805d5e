package com.google.android.libraries.ads.mobile.sdk.banner;

/**
 * Stand-in for a loaded banner of the next-gen Google Mobile Ads SDK, which no package registry
 * serves. No banner ever loads in this build, so nothing implements it; the type exists for the
 * app's load callbacks.
 */
public interface BannerAd {

    /** Sets the listener told about automatic refreshes of the banner. */
    void setAdRefreshCallback(BannerAdRefreshCallback callback);
}
