/*
 * Final builder subclass that only hands its message to the LiteMessageBuilder base.
 */
package unnamed;

public final class AdsMobileWrapperB extends ads_mobile_sdk.LiteMessageBuilder {

    public AdsMobileWrapperB(ads_mobile_sdk.LiteMessage message) {
        super(message);
    }
}
