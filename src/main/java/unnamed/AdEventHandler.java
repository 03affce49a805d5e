/*
 * Declares one handler per event type, plus hooks for an ad request, a flag change and reading or
 * setting state. Each returns Object, so implementations decide what result to return.
 */
package unnamed;

import ads_mobile_sdk.av2;
import ads_mobile_sdk.dr2;
import ads_mobile_sdk.eq2;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public interface AdEventHandler {
    Object onAdEvent(av2 event);

    Object onAdEvent(dr2 event);

    Object onAdEvent(eq2 event);

    Object onAdEvent(ads_mobile_sdk.i8 event);

    Object onAdEvent(ads_mobile_sdk.ih1 event);

    Object onAdEvent(ads_mobile_sdk.j71 event);

    Object onAdRequest(AdRequest adRequest);

    Object onFlagChanged(boolean flag);

    Object getState();

    Object setState(boolean state);
}
