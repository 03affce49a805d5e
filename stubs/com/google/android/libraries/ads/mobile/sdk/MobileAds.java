package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

/**
 * Stand-in for the entry point of the next-gen Google Mobile Ads SDK, which no package registry
 * serves. There is no ad service to set up, so initialization simply completes: the listener is
 * told on the main thread after the caller has returned.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationConfig config,
            final OnAdapterInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdapterInitializationComplete(new InitializationStatus());
            }
        });
    }
}
