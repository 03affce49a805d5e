/*
 * Maps an ad load result to an integer code from 1 to 7 by its runtime type and, for error
 * results, by their cause or SDK error code.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

import java.util.concurrent.CancellationException;

public abstract class AdErrorMapper {
    public static int toErrorCode(AdLoadResult result) {
        // Throws NullPointerException for a null result before any type test.
        result.getClass();
        if (result instanceof ads_mobile_sdk.hv0) {
            return 1;
        }
        if (result instanceof ads_mobile_sdk.iv0) {
            return 3;
        }
        if (result instanceof ads_mobile_sdk.bv0) {
            return ((ads_mobile_sdk.bv0) result).c instanceof CancellationException ? 5 : 6;
        }
        if (result instanceof ads_mobile_sdk.dv0) {
            int code = ((ads_mobile_sdk.dv0) result).c.getCode();
            if (code == LoadAdError.ErrorCode.NOT_FOUND.getValue()) {
                return 4;
            }
            if (code == LoadAdError.ErrorCode.NO_FILL.getValue()) {
                return 2;
            }
        }
        // Unmatched types and any other SDK error code fall through to 7.
        return 7;
    }
}
