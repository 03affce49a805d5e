/*
 * Only forwards an ads_mobile_sdk.ku0 argument to its ads_mobile_sdk.iu0 superclass constructor.
 */
package unnamed;

public final class CommandWrapper extends ads_mobile_sdk.iu0 {
    public CommandWrapper(ads_mobile_sdk.ku0 ku) {
        super(ku);
    }
}
