/*
 * An insertion-ordered map that can be frozen: while mutable is false, clear, put, putAll and
 * remove first call ThrowHelper.throwUnsupported. put and putAll call getClass on each key and
 * value, so a null throws NullPointerException before anything is inserted. hashCode hashes byte
 * array values by content, which matches equals. EMPTY is a shared frozen instance, and copy hands
 * out a mutable copy.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {
    public static final ImmutableLinkedMap EMPTY;
    /**
     * Read by checkMutable; the no-argument constructor sets it, while the Map constructor leaves
     * it false.
     */
    public boolean mutable;

    public final void checkMutable() {
        if (mutable) {
            return;
        } else {
            ThrowHelper.throwUnsupported();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    public final ImmutableLinkedMap copy() {
        // Both branches give a mutable map; an empty source gets a fresh map rather than a copy.
        if (isEmpty()) {
            return new ImmutableLinkedMap();
        } else {
            ImmutableLinkedMap hashMap = new ImmutableLinkedMap(this);
            hashMap.mutable = true;
            return hashMap;
        }
    }

    @Override
    public final Set entrySet() {
        if (isEmpty()) {
            // An empty map returns the shared empty set instead of its own view.
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    // Byte array values are compared by content
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof Map)) {
            return false;
        }
        Map map = (Map) object;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        Iterator entrySetIterator = entrySet().iterator();
        while (entrySetIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entrySetIterator.next();
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object entryValue = entry.getValue();
            Object keyValue = map.get(entry.getKey());
            // Arrays.equals is used only when both values are byte arrays; otherwise the equals of
            // this map's value decides.
            if (entryValue instanceof byte[] && keyValue instanceof byte[] ? !Arrays.equals((byte[]) entryValue, (byte[]) keyValue) : !entryValue.equals(keyValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        Iterator iterator;
        Map.Entry entry;
        // Sums key hash XOR value hash over the entries, the usual Map rule, using hashCodeOf so
        // byte arrays with equal content hash alike.
        for (iterator = entrySet().iterator(); iterator.hasNext(); hashCode += hashCodeOf(entry.getKey()) ^ hashCodeOf(entry.getValue())) {
            entry = (Map.Entry) iterator.next();
        }
        return hashCode;
    }

    @Override
    public final Object put(Object object, Object object2) {
        checkMutable();
        Charset charset = ByteUtil.UTF_8;
        object.getClass();
        object2.getClass();
        return super.put(object, object2);
    }

    @Override
    public final void putAll(Map map) {
        checkMutable();
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Charset charset = ByteUtil.UTF_8;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object object) {
        checkMutable();
        return super.remove(object);
    }

    public static int hashCodeOf(Object object) {
        Charset charset;
        byte[] byteArray;
        if (object instanceof byte[]) {
            byteArray = (byte[]) object;
            int length = byteArray.length;
            charset = ByteUtil.UTF_8;
            int hash = length;
            for (int i = 0; i < length; ++i) {
                // Starts from the length, then computes hash*31 + byte for each byte: {1, 2} goes
                // 2, 63, 1955.
                hash = hash * 31 + byteArray[i];
            }
            // A result of 0, as for an empty array, becomes 1.
            return hash == 0 ? 1 : hash;
        } else if (!(object instanceof ProtoEnum)) {
            return object.hashCode();
        } else {
            ThrowHelper.throwUnsupported();
            return 0;
        }
    }

    static {
        EMPTY = new ImmutableLinkedMap();
        EMPTY.mutable = false;
    }

    public ImmutableLinkedMap() {
        mutable = true;
    }

    public ImmutableLinkedMap(Map map) {
        super(map);
    }
}
