/*
 * Final subclass with no added members; construction just hands the argument to the superclass.
 */
package unnamed;

public final class AdsUnitWrapperAlt extends ads_mobile_sdk.iu0 {
  public AdsUnitWrapperAlt(ads_mobile_sdk.ku0 mType) {
    super(mType);
  }
}
