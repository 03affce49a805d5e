package com.google.android.libraries.ads.mobile.sdk.initialization;

/**
 * Stand-in for the initialization result of the next-gen Google Mobile Ads SDK, which no package
 * registry serves. This build has no mediation adapters, so there is nothing to report beyond
 * "initialization completed".
 */
public final class InitializationStatus {

    public InitializationStatus() {
    }
}
