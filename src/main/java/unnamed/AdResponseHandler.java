/*
 * Callback contract for ad responses: implementers must supply handleAdResponse, while
 * handleResponse by default ignores its arguments and returns Unit.INSTANCE.
 */
package unnamed;

import ads_mobile_sdk.n13;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

public interface AdResponseHandler {
    default Object handleResponse(ads_mobile_sdk.av0 result, ResponseInfo info, AwaitScope p3) {
        return Unit.INSTANCE;
    }

    Object handleAdResponse(n13 p1, ads_mobile_sdk.a2 p2, ResponseInfo p3, AwaitScope p4);
}
