/*
 * Builder subclass that only forwards its parent to the superclass constructor.
 */
package unnamed;

public final class ProtoBuilder extends ads_mobile_sdk.iu0 {
    public ProtoBuilder(ads_mobile_sdk.ku0 parent) {
        super(parent);
    }
}
