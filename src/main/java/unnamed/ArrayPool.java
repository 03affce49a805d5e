/*
 * Keeps a byte-budgeted pool of reusable int and byte arrays, keyed by class and length. putArray
 * files an array under a recycled ArrayKey in keyPool, adds one to a per-class TreeMap of length
 * counts, adds its bytes to totalSize and trims to maxSize. getArray uses that TreeMap to find the
 * smallest pooled length that fits, then getArrayForKey takes that array out or allocates a fresh
 * one. The length counts, keyPool's contents and totalSize must change together, or decrementSize
 * throws and the budget drifts.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class ArrayPool {
    /**
     * Bytes held in the pool: the sum of length × element size over every pooled array.
     */
    public int totalSize;
    public final TypeUtils keyPool = new TypeUtils(19);
    /**
     * Recycles ArrayKey objects: a key is polled from its queue, and create() is used only when
     * the queue is empty.
     */
    public final KeyPool arrayAdapter = new KeyPool(0);
    /**
     * Per array class, a sorted map from array length to how many pooled arrays have that length;
     * it mirrors keyPool.
     */
    public final HashMap sizesByClass = new HashMap();
    public final HashMap poolsByClass = new HashMap();
    /**
     * Byte budget; putArray turns away arrays larger than half of it and trims the pool back to
     * it.
     */
    public final int maxSize;

    public ArrayPool(int i) {
        this.maxSize = i;
    }

    /**
     * Lowers the count for one length and removes the entry when the count reaches zero, so
     * ceilingKey never lands on a length with no arrays. A length with no entry means the maps are
     * out of step, and a NullPointerException is thrown.
     */
    public final void decrementSize(Class cls, int i) {
        Map sizeMap = getSizeMap(cls);
        Integer num = (Integer) sizeMap.get(i);
        if (num != null) {
            if (num.intValue() == 1) {
                sizeMap.remove(Integer.valueOf(i));
                return;
            } else {
                sizeMap.put(i, Integer.valueOf(num.intValue() - 1));
                return;
            }
        }
        throw new NullPointerException("Tried to decrement empty size, size: " + i + ", this: " + this);
    }

    /**
     * Evicts through keyPool.removeLast until totalSize is at most the limit, updating bytes and
     * length counts for each array. Within this class only putArray calls it, while holding the
     * lock; if keyPool runs dry first, requireNonNull fails.
     */
    public final void trimToSize(int i) {
        while (this.totalSize > i) {
            Object array = this.keyPool.removeLast();
            NullChecks.requireNonNull(array);
            ArrayTypeAdapter arrayPool = getArrayPool(array.getClass());
            this.totalSize = this.totalSize - (arrayPool.getArrayLength(array) * arrayPool.getElementSize());
            decrementSize(array.getClass(), arrayPool.getArrayLength(array));
            if (Log.isLoggable(arrayPool.getTag(), 2)) {
                arrayPool.getArrayLength(array);
            }
        }
    }

    public final Object getArray(Class cls, int i) {
        synchronized (this) {
            // Smallest pooled length at or above the request, or null when no such array is
            // pooled.
            Integer num = (Integer) getSizeMap(cls).ceilingKey(i);
            boolean z = true;
            if (num != null) {
                if (this.totalSize != 0) {
                    // When the pool is at least half full (integer quotient below 2), a pooled
                    // array more than eight times the request is not reused. Example: maxSize 4096
                    // and totalSize 2500 give 1; a request of 10 against pooled length 100 exceeds
                    // 80, so a length-10 key is used. The zero check guards the division.
                    if (this.maxSize / this.totalSize < 2) {
                        if (num.intValue() > i * 8) {
                            z = false;
                        }
                    }
                }
            } else {
                z = false;
            }
            KeyPool keys = this.arrayAdapter;
            Poolable poolable = (Poolable) ((ArrayDeque) keys.queue).poll();
            ArrayKey key = (ArrayKey) (poolable == null ? keys.create() : poolable);
            // With z set, the key takes the pooled length, so the caller may get an array longer
            // than it asked for.
            key.size = z ? num.intValue() : i;
            key.arrayClass = cls;
            return getArrayForKey(key, cls);
        }
    }

    /**
     * Adapters are created lazily and cached: int[] gets kind 1 and byte[] kind 0, and any other
     * class is reported through TaskTagger.throwIllegalArgument.
     */
    public final ArrayTypeAdapter getArrayPool(Class cls) {
        HashMap hashMap = this.poolsByClass;
        ArrayTypeAdapter adapter = (ArrayTypeAdapter) hashMap.get(cls);
        if (adapter == null) {
            if (cls.equals(int[].class)) {
                adapter = new ArrayTypeAdapter(1);
            } else {
                if (!cls.equals(byte[].class)) {
                    TaskTagger.throwIllegalArgument("No array pool found for: ".concat(cls.getSimpleName()));
                    return null;
                }
                adapter = new ArrayTypeAdapter(0);
            }
            hashMap.put(cls, adapter);
            return adapter;
        }
        return adapter;
    }

    public final Object getArrayForKey(ArrayKey key, Class cls) {
        ArrayTypeAdapter arrayPool = getArrayPool(cls);
        // Looks up an array for this class and length; when one is found, its bytes and its count
        // leave the books before it is returned.
        Object array = this.keyPool.get(key);
        if (array != null) {
            this.totalSize = this.totalSize - (arrayPool.getArrayLength(array) * arrayPool.getElementSize());
            decrementSize(cls, arrayPool.getArrayLength(array));
        }
        if (array == null) {
            Log.isLoggable(arrayPool.getTag(), 2);
            // kind 0 holds byte arrays, any other kind int arrays
            switch (arrayPool.kind) {
                case 0:
                    return new byte[key.size];
                default:
                    return new int[key.size];
            }
        }
        return array;
    }

    /**
     * A TreeMap is created on first use for each class; getArray's ceilingKey relies on its
     * ordering.
     */
    public final NavigableMap getSizeMap(Class cls) {
        HashMap hashMap = this.sizesByClass;
        NavigableMap navigableMap = (NavigableMap) hashMap.get(cls);
        if (navigableMap != null) {
            return navigableMap;
        }
        TreeMap treeMap = new TreeMap();
        hashMap.put(cls, treeMap);
        return treeMap;
    }

    public final synchronized void putArray(Object obj) {
        Class<?> cls = obj.getClass();
        ArrayTypeAdapter arrayPool = getArrayPool(cls);
        int length = arrayPool.getArrayLength(obj);
        int bytes = arrayPool.getElementSize() * length;
        // Arrays bigger than half the budget are not pooled. Example: with maxSize 4096, an array
        // of 3000 bytes exceeds 2048 and stays with the caller.
        if (bytes <= this.maxSize / 2) {
            KeyPool keys = this.arrayAdapter;
            Poolable poolable = (Poolable) ((ArrayDeque) keys.queue).poll();
            ArrayKey key = (ArrayKey) (poolable == null ? keys.create() : poolable);
            key.size = length;
            key.arrayClass = cls;
            this.keyPool.put(key, obj);
            NavigableMap sizeMap = getSizeMap(cls);
            Integer num = (Integer) sizeMap.get(Integer.valueOf(key.size));
            Integer valueOf = Integer.valueOf(key.size);
            // The count for this length goes up by one, starting at 1 for a length not yet
            // present.
            int i = 1;
            if (num != null) {
                i = 1 + num.intValue();
            }
            sizeMap.put(valueOf, Integer.valueOf(i));
            this.totalSize += bytes;
            // Adding may overshoot the budget; trimming evicts until totalSize is back within
            // maxSize, and it may evict the array just added.
            trimToSize(this.maxSize);
        }
    }
}
