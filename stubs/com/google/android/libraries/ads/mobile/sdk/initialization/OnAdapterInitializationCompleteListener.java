package com.google.android.libraries.ads.mobile.sdk.initialization;

/**
 * Stand-in for the initialization listener of the next-gen Google Mobile Ads SDK, which no
 * package registry serves. It is told once initialization has completed.
 */
public interface OnAdapterInitializationCompleteListener {

    void onAdapterInitializationComplete(InitializationStatus status);
}
