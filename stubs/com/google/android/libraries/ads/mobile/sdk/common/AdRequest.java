package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the full-screen ad request of the next-gen Google Mobile Ads SDK, which no package
 * registry serves. It only names the ad unit to load.
 */
public class AdRequest {

    private final String adUnitId;

    protected AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Builds a request for one ad unit. */
    public static class Builder {

        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
