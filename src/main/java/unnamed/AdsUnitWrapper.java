/*
 * Final subclass that adds no members; its constructor only passes its argument to the superclass.
 */
package unnamed;

public final class AdsUnitWrapper extends ads_mobile_sdk.iu0 {
  public AdsUnitWrapper(ads_mobile_sdk.ku0 mType) {
    super(mType);
  }
}
