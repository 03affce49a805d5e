/*
 * Passes its constructor argument straight to the ads_mobile_sdk superclass constructor and adds
 * nothing else.
 */
package unnamed;

public final class AdsWrapperView extends ads_mobile_sdk.iu0 {
    public AdsWrapperView(ads_mobile_sdk.ku0 adsWrapperParams) {
        super(adsWrapperParams);
    }
}
