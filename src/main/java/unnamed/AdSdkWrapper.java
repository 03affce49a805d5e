/*
 * Passes the given ku0 straight to the iu0 constructor; adds nothing else.
 */
package unnamed;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class AdSdkWrapper extends iu0 {
    public AdSdkWrapper(ku0 sdk) {
        super(sdk);
    }
}
