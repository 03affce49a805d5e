package unnamed;

import java.util.ArrayList;

public final class ListFiller extends ads_mobile_sdk.iu0 {
    public ListFiller(ads_mobile_sdk.ku0 instance) {
        super(instance);
    }

    /**
     * Re-reads the element after the possible swap, so the final call always adds into the mutable
     * copy.
     */
    public final void fillList(ArrayList arrayList) {
        b$1();
        Object holder = this.b;

        ads_mobile_sdk.tv0 holder2 = (ads_mobile_sdk.tv0) holder;
        Object elem = ads_mobile_sdk.tv0.d(holder2);
        // replace a read-only list with a mutable copy of twice its size before adding
        if (!((ads_mobile_sdk.j) elem).a) {
            // The new size is double the old, so a count of 5 gives a copy of size 10.
            int newSize = ((ads_mobile_sdk.wm1) elem).c * 2;
            ads_mobile_sdk.tv0.u(holder2, ((ads_mobile_sdk.wm1) elem).a(newSize));
        }
        a(arrayList, ads_mobile_sdk.tv0.d(holder2));
    }
}
