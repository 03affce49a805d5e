/*
 * Handler with code 8 that looks for a start, stop or cancel key in the body parameters, in that
 * order, so only the first key found applies. Start increments and stop decrements the l field of
 * the object from adapterRequest.b(). Cancel sets its k flag and launches a gy0 task on its c
 * field. In every matched case d() is called afterwards, and the unit value is returned even when
 * no key matches.
 */
package unnamed;

import java.util.Map;

public final class CounterCommandHandler implements ResponseHandler {
    @Override
    public final Object handleRequest(ads_mobile_sdk.cy0 adapterRequest, Map bodyParams, AwaitScope fragment) {
        if (bodyParams.keySet().contains("start")) {
            ads_mobile_sdk.ry0 counter = adapterRequest.b();
            counter.l.incrementAndGet();
            counter.d();
        } else if (bodyParams.keySet().contains("stop")) {
            ads_mobile_sdk.ry0 counter2 = adapterRequest.b();
            counter2.l.decrementAndGet();
            counter2.d();
        } else if (bodyParams.keySet().contains("cancel")) {
            ads_mobile_sdk.ry0 counter3 = adapterRequest.b();
            counter3.k.set(true);
            ContinuationResumer.launch(counter3.c, null, null, new ads_mobile_sdk.gy0(counter3, null, 1), 3);
            counter3.d();
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final int code() {
        return 8;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }
}
