/*
 * Handles response code 29. It passes the map's "string" value, prefixed with "Received log
 * message: ", to xu0.b and returns VoidResult.INSTANCE.
 */
package unnamed;

import java.util.Map;

import ads_mobile_sdk.cy0;
import ads_mobile_sdk.xu0;

public final class LogMessageHandler implements ResponseHandler {
    @Override
    public final Object handleMessage(cy0 adContext, Map map, Continuation continuation) {
        AdLogger logger = xu0.a;
        // A missing entry appears as "null" through string concatenation.
        xu0.b("Received log message: " + map.get("string"), null);
        return VoidResult.INSTANCE;
    }

    @Override
    public final int code() {
        return 29;
    }
}
