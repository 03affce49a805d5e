/*
 * Passes the given delegate to the superclass constructor and adds no behavior of its own.
 */
package unnamed;

public final class SdkAdapter extends ads_mobile_sdk.iu0 {
    public SdkAdapter(ads_mobile_sdk.ku0 delegate) {
        super(delegate);
    }
}
