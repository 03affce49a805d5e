/*
 * Handler keyed by code() whose handleRequest maps a context, parameters and an AwaitScope to a
 * result; other members default to returning null, itself or false, or doing nothing.
 */
package unnamed;

import java.util.Map;

public interface ResponseHandler {
    int code();

    default String getName() {
        return null;
    }

    default ResponseHandler self() {
        return this;
    }

    default void check(String value) {
    }


    default boolean isEnabled() {
        return false;
    }

    Object handleRequest(ads_mobile_sdk.cy0 context, Map params, AwaitScope scope) throws ads_mobile_sdk.tu0;
}
