/*
 * Hands a LinkedHashMap to the superclass constructor; get returns the inherited field a as it is
 * stored.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapSupplier extends ads_mobile_sdk.e implements ValueSupplier {
    @Override // unnamed.ValueSupplier
    public final Object get() {
        return this.a;
    }

    public LinkedMapSupplier(LinkedHashMap linkedHashMap) {
        super(linkedHashMap);
    }
}
