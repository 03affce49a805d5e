/*
 * Subclass of iu0 whose constructor only forwards the ku0 instance to the superclass.
 */
package unnamed;

public final class SdkRequestWrapper extends ads_mobile_sdk.iu0 {
    public SdkRequestWrapper(ads_mobile_sdk.ku0 instance) {
        super(instance);
    }
}
