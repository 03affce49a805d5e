/*
 * Final subclass of kn that adds no state or behaviour: its one constructor hands all seventeen
 * arguments to kn's constructor unchanged.
 */
package unnamed;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.n13;
import ads_mobile_sdk.oo3;

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest;

public final class AdRequestImpl extends ads_mobile_sdk.kn {
   /**
    * Arguments reach kn by position in exactly this order, so any change to the list has to match
    * kn's constructor; applicationContext is typed BaseRequest and adRequest is a String.
    */
   public AdRequestImpl(d62 context, ads_mobile_sdk.q70 adScope, oo3 adListener, yo coroutineContextProvider, ads_mobile_sdk.y01 applicationContextHolder, ads_mobile_sdk.yi adUnitId, kh3 nativeFormat, BaseRequest applicationContext, av2 demoAdTypeHolder, long timeOutMs, int maxLoadsPerAdRequest, ads_mobile_sdk.a2 formatHolder, ads_mobile_sdk.xv clearSignalsCollector, n13 internalAdError, String adRequest, ads_mobile_sdk.ve2 clientSignalsCollector, ads_mobile_sdk.v31 requestExtras) {
      super(context, adScope, adListener, coroutineContextProvider, applicationContextHolder, adUnitId, nativeFormat, applicationContext, demoAdTypeHolder, timeOutMs, maxLoadsPerAdRequest, formatHolder, clearSignalsCollector, internalAdError, adRequest, clientSignalsCollector, requestExtras);
   }
}
