package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.NoFill;

/**
 * Stand-in for the interstitial ad of the next-gen Google Mobile Ads SDK, which no package
 * registry serves. Loading always fails as "no fill", so no instance ever exists.
 */
public final class InterstitialAd {

    private InterstitialAd() {
    }

    /** Requests an interstitial ad; the callback hears "no fill" on the main thread. */
    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        NoFill.reportTo(callback);
    }

    /** There is no ad content, so nothing is shown. */
    public void show(Activity activity) {
    }
}
