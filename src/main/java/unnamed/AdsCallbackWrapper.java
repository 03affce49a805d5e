/*
 * Thin subclass that passes its single constructor argument straight to the parent constructor.
 */
package unnamed;

public final class AdsCallbackWrapper extends ads_mobile_sdk.iu0 {
    public AdsCallbackWrapper(ads_mobile_sdk.ku0 fullScreenContentCallback) {
        super(fullScreenContentCallback);
    }
}
