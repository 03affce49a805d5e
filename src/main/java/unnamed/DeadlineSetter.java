/*
 * setDeadline calls b$1(), ORs 1 << 19 into pd.c's value, stores it with pd.r, then passes j to
 * pd.N.
 */
package unnamed;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.pd;

public final class DeadlineSetter extends iu0 {
    public DeadlineSetter(ku0 dsl) {
        super(dsl);
    }

    public final void setDeadline(long j) {
        b$1();
        pd target = (pd) this.b;
        pd.r(target, pd.c(target) | 524288);
        pd.N(target, j);
    }
}
