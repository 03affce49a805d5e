package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Stand-in for the "could not show full-screen ad" error of the next-gen Google Mobile Ads SDK,
 * which no package registry serves. No ad is ever shown in this build, so the stand-ins never
 * raise one; the type exists for the app's show-failure callbacks.
 */
public final class FullScreenContentError {

    private final int code;
    private final String message;

    public FullScreenContentError(int code, String message) {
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
        return "FullScreenContentError(" + code + ", " + message + ")";
    }
}
