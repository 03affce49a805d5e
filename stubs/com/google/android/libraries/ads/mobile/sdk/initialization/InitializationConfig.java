package com.google.android.libraries.ads.mobile.sdk.initialization;

/**
 * Stand-in for the initialization settings of the next-gen Google Mobile Ads SDK, which no
 * package registry serves: the application id the app is registered under.
 */
public final class InitializationConfig {

    private final String applicationId;

    private InitializationConfig(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /** Builds the settings for one application id. */
    public static final class Builder {

        private final String applicationId;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        public InitializationConfig build() {
            return new InitializationConfig(applicationId);
        }
    }
}
