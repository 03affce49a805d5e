package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the load error of the next-gen Google Mobile Ads SDK, which no package registry
 * serves. It carries a numeric code and a message; the stand-in loaders only ever report
 * {@link #CODE_NO_FILL}.
 */
public final class LoadAdError {

    /** The request was fine but no ad was available for it. */
    public static final int CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
