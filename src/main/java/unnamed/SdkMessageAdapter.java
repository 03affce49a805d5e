/*
 * Subclass of iu0 that only forwards its ku0 instance to the superclass constructor.
 */
package unnamed;

public final class SdkMessageAdapter extends ads_mobile_sdk.iu0 {
    public SdkMessageAdapter(ads_mobile_sdk.ku0 instance) {
        super(instance);
    }
}
