/*
 * Ad session type that passes all five constructor arguments unchanged to its superclass and adds
 * no behavior of its own.
 */
package unnamed;

import ads_mobile_sdk.kh3;
import ads_mobile_sdk.ux2;

public final class BannerAdSession extends ads_mobile_sdk.bl1 {
  public BannerAdSession(
    ux2 archInfo,
    kh3 attributionReporter,
    ads_mobile_sdk.ax0 bid,
    CoroutineContextProvider parentCoroutineContext,
    ads_mobile_sdk.qr0 adEventListener) {
    super(
      archInfo,
      attributionReporter,
      bid,
      parentCoroutineContext,
      adEventListener);
  }
}
