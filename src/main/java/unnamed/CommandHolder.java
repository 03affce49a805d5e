/*
 * Passes its ads_mobile_sdk.ku0 argument unchanged to the ads_mobile_sdk.iu0 superclass
 * constructor.
 */
package unnamed;

public final class CommandHolder extends ads_mobile_sdk.iu0 {
    public CommandHolder(ads_mobile_sdk.ku0 ku) {
        super(ku);
    }
}
