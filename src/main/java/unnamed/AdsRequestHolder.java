/*
 * Thin subclass that passes its single constructor argument straight to the parent constructor.
 */
package unnamed;

public final class AdsRequestHolder extends ads_mobile_sdk.iu0 {
    public AdsRequestHolder(ads_mobile_sdk.ku0 rewardedAd) {
        super(rewardedAd);
    }
}
