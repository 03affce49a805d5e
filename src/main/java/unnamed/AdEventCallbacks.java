/*
 * Declares ad lifecycle callbacks whose default bodies do nothing, so an implementer overrides
 * only the events it needs. Methods that return a value hand back the shared yx1.a instance, and
 * the void ones are empty. Every method except onAdFinished takes the caller's AwaitScope.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.AdValue;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;

public interface AdEventCallbacks {
    default Object onFullScreenContentFailed(FullScreenContentError fullScreenContentError, AwaitScope ci) {
        return yx1.a;
    }

    default Object onAdShown(AwaitScope ci) {
        return yx1.a;
    }

    /**
     * Declared to throw ads_mobile_sdk.tu0, so callers must handle it even though this default
     * returns yx1.a without throwing.
     */
    default yx1 onRequestResult(String str, String str2, AwaitScope ci) throws ads_mobile_sdk.tu0 {
        return yx1.a;
    }

    default void onPaidEvent(AdValue adValue, AwaitScope ci) {
    }

    default void onAdUnitEvent(String str, AwaitScope ci) {
    }

    default yx1 onAdFinished() {
        return yx1.a;
    }

    default void onAdCompleted(AwaitScope ci) {
    }

    default Object onAdRecorded(AwaitScope ci) {
        return yx1.a;
    }

    default Object onAdImpression(AwaitScope ci) {
        return yx1.a;
    }

    default Object onAdClicked(AwaitScope ci) {
        return yx1.a;
    }

    default Object onAdLoaded(AwaitScope ci) {
        return yx1.a;
    }

    default void onAdOpened(AwaitScope ci) {
    }

    default Object onAdStarted(AwaitScope ci) {
        return yx1.a;
    }

    default Object onAdPaused(AwaitScope ci) {
        return yx1.a;
    }
}
