/*
 * Serialized form of a frozen map. The constructor copies the entries into parallel key and value
 * arrays, and readResolve rebuilds a map from them through an AuthState builder. The constructor
 * requires an ArrayFrozenMap, since it sizes the arrays from that map's count.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public final class SerializedMap implements Serializable {
    public final Object[] keys;
    public final Object[] values;

    public SerializedMap(FrozenMap map) {
        ArrayFrozenMap arrayMap = (ArrayFrozenMap) map;
        int i = arrayMap.count;
        this.keys = new Object[i];
        this.values = new Object[i];
        Iterator iterator = map.entrySet().unmodifiableIterator();
        int i2 = 0;
        // Each entry fills both arrays at the same index, so keys[i] pairs with values[i].
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            this.keys[i2] = entry.getKey();
            this.values[i2] = entry.getValue();
            i2++;
        }
    }

    // Rebuilds the map after deserialization
    public final Object readResolve() {
        Object[] objArr = this.keys;
        if (!(objArr instanceof ArrayCopier)) {
            int length = objArr.length;
            AuthState builder = new AuthState(length);
            // Puts the pairs back in the order they were captured, sizing the builder from the
            // number of keys.
            for (int i = 0; i < this.keys.length; i++) {
                builder.put(this.keys[i], this.values[i]);
            }
            return builder.build();
        }
        ArrayCopier keySet = (ArrayCopier) objArr;
        FrozenCollection valueCollection = (FrozenCollection) this.values;
        int size = keySet.size();
        AuthState builder2 = new AuthState(size);
        Iterator keyIterator = keySet.unmodifiableIterator();
        Iterator valueIterator = valueCollection.unmodifiableIterator();
        while (keyIterator.hasNext()) {
            builder2.put(keyIterator.next(), valueIterator.next());
        }
        return builder2.build();
    }
}
