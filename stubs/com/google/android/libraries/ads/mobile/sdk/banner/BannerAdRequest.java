package com.google.android.libraries.ads.mobile.sdk.banner;

/**
 * Stand-in for the banner request of the next-gen Google Mobile Ads SDK, which no package
 * registry serves: an ad unit and a banner size.
 */
public final class BannerAdRequest {

    private final String adUnitId;
    private final AdSize adSize;

    private BannerAdRequest(String adUnitId, AdSize adSize) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Builds a request for one ad unit at one size. */
    public static final class Builder {

        private final String adUnitId;
        private final AdSize adSize;

        public Builder(String adUnitId, AdSize adSize) {
            this.adUnitId = adUnitId;
            this.adSize = adSize;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(adUnitId, adSize);
        }
    }
}
