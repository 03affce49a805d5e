/*
 * Final subclass that passes its ku0 argument unchanged to the iu0 superclass constructor.
 */
package unnamed;

public final class CardDetailsHelper extends ads_mobile_sdk.iu0 {
    public CardDetailsHelper(ads_mobile_sdk.ku0 api) {
        super(api);
    }
}
