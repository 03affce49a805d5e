package com.google.android.libraries.ads.mobile.sdk.common;

import android.app.Activity;

/**
 * Stand-in for the screen on which the next-gen Google Mobile Ads SDK shows full-screen ads; the
 * SDK is served by no package registry. No full-screen ad is ever shown in this build, so this
 * screen is never started; the type exists for the app's show-when-locked helper.
 */
public class AdActivity extends Activity {
}
