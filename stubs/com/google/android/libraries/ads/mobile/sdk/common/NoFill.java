package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared part of the stand-ins for the next-gen Google Mobile Ads SDK (served by no package
 * registry): no ad service is reached, so every load is answered as "no fill", on the main
 * thread after the caller has returned, as a real request would be answered later.
 */
public final class NoFill {

    private NoFill() {
    }

    /** Reports a "no fill" failure to the callback, if there is one. */
    public static void reportTo(final AdLoadCallback<?> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.CODE_NO_FILL, "No fill."));
            }
        });
    }
}
