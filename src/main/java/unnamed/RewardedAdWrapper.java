/*
 * Final subclass that only forwards its constructor argument to its superclass.
 */
package unnamed;

public final class RewardedAdWrapper extends ads_mobile_sdk.iu0 {
    public RewardedAdWrapper(final ads_mobile_sdk.ku0 source) {
        super(source);
    }
}
