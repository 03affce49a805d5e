/*
 * Builder that edits a String-keyed map of h6 values held in the message b. It can also expose
 * that map as a read-only view.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class EntryMapBuilder extends ads_mobile_sdk.iu0 {
    public final void removeEntry(String key) {
        Objects.requireNonNull(key);
        // Each mutation first calls b$1() and only then edits the map that q() returns from b.
        b$1();
        ((ads_mobile_sdk.ds0) this.b).q().remove(key);
    }

    public final void putEntry(String key, ads_mobile_sdk.h6 value) {
        Objects.requireNonNull(key);
        b$1();
        ((ads_mobile_sdk.ds0) this.b).q().put(key, value);
    }

    public EntryMapBuilder(ads_mobile_sdk.ku0 message) {
        super(message);
    }

    public final Map asUnmodifiableMap() {
        // Callers can read the returned map but not write to it; any put or remove through it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableMap(Collections.unmodifiableMap(ads_mobile_sdk.ds0.c((ads_mobile_sdk.ds0) this.b)));
    }
}
