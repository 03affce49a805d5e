package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

/**
 * Stand-in for the banner view of the next-gen Google Mobile Ads SDK, which no package registry
 * serves. It is a plain, empty FrameLayout, so it can be added to layouts and shown or hidden;
 * loading a banner into it always fails as "no fill", so the app falls back to its own house ad.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Requests a banner; the callback hears "no fill" on the main thread. */
    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        NoFill.reportTo(callback);
    }
}
