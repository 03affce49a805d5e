package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

/**
 * Outcome of showing a full-screen (rewarded) ad, delivered on the main thread.
 */
public interface FullScreenCallback {
    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(FullScreenContentError error);
}
