/*
 * iu0 subclass whose constructor only hands its ku0 delegate to the superclass.
 */
package unnamed;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class MobileSdkWrapper extends iu0 {

    public MobileSdkWrapper(ku0 delegate) {
        super(delegate);
    }
}
