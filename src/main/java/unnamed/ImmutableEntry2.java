/*
 * Fixed key-value pair; setValue throws UnsupportedOperationException, as in SimpleImmutableEntry.
 */
package unnamed;

import java.util.AbstractMap;

public final class ImmutableEntry2 extends AbstractMap.SimpleImmutableEntry {
    public ImmutableEntry2(Object key, Object value) {
        super(key, value);
    }
}
