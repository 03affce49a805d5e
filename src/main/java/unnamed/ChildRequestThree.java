/*
 * Final subclass that only forwards its request to the superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class ChildRequestThree extends iu0 {
    public ChildRequestThree(ku0 request) {
        super(request);
    }
}
