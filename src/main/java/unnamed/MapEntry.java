/*
 * Map entry tied to a LoggingMap: setValue writes through the owner's put before updating its own
 * copy, and hashCode is the key hash XOR the value hash, as Map.Entry specifies.
 */
package unnamed;

import java.util.Map;

public final class MapEntry implements Map.Entry {
    public final LoggingMap owner;

    public final Object key;

    public Object value;

    public MapEntry(LoggingMap map, Object key, Object value) {
        this.owner = map;
        this.key = key;
        this.value = value;
    }
    public final boolean equals(Object o) {
        if (!(o instanceof Map.Entry))
            return false;
        Map.Entry<?,?> e = (Map.Entry<?,?>) o;
        return key.equals(e.getKey()) && value.equals(e.getValue());
    }
    public final Object getKey() {
        return key;
    }
    public final Object getValue() {
        return value;
    }
    public final int hashCode() {
        return key.hashCode() ^ value.hashCode();
    }
    public final Object setValue(Object newValue) {
        // The returned old value comes from the owner's put, not from this entry's field.
        Object oldValue = owner.put(key, newValue);
        value = newValue;
        return oldValue;
    }
    public final String toString() {
        return key + "=" + value;
    }
}
