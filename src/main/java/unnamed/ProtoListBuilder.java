/*
 * Builder that adds the getNumber result of each given value to the list held by its message and,
 * on buildValue, wraps that list with a static value in a vb1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ProtoListBuilder extends ads_mobile_sdk.iu0 {
    public ProtoListBuilder(ads_mobile_sdk.ku0 mType) {
        super(mType);
    }

    /**
     * Adds the number of each value, first replacing the list with a larger
     * mutable copy when it is not modifiable.
     */
    public final void addAllValues(ArrayList mType) {
        b$1();
        ads_mobile_sdk.qx instance = (ads_mobile_sdk.qx) this.b;
        ValueList values = ads_mobile_sdk.qx.c(instance);
        // When the flag a on the list is false, the list is replaced through qx.d with the result
        // of a(2 × c), e.g. c = 4 asks for 8.
        if (!((ads_mobile_sdk.j) values).a) {
            ads_mobile_sdk.qx.d(instance, ((ads_mobile_sdk.qb1) values).a(((ads_mobile_sdk.qb1) values).c * 2));
        }
        Iterator i = mType.iterator();
        while (i.hasNext()) {
            ads_mobile_sdk.ox value = (ads_mobile_sdk.ox) i.next();
            // The list is fetched again on each pass because the instance may now hold the
            // replacement.
            ValueList intArray = ads_mobile_sdk.qx.c(instance);
            int val = value.getNumber();
            ((ads_mobile_sdk.qb1) intArray).b(val);
        }
    }

    public final ads_mobile_sdk.vb1 buildValue() {
        ads_mobile_sdk.qx current = (ads_mobile_sdk.qx) this.b;
        // getClass throws NullPointerException when the held message is null, before any vb1 is
        // built.
        current.getClass();
        return new ads_mobile_sdk.vb1(ads_mobile_sdk.qx.c(current), ads_mobile_sdk.qx.f());
    }
}
