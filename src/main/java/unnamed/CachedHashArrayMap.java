/*
 * ArrayMap that memoizes its hashCode. It resets the cache in clear, put, putAll, removeAt and
 * setValueAt, so the next hashCode call recomputes it from the current contents.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachedHashArrayMap extends ArrayMap {
    public int cachedHash;

    @Override
    public final void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHash;
        // 0 means not yet computed, so a map whose real hash is 0 is recomputed on every call.
        if (i != 0) {
            return i;
        }
        int hashCode = super.hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        this.cachedHash = 0;
        return super.put(obj, obj2);
    }

    @Override
    public final void putAll(SimpleArrayMap simpleArrayMap) {
        this.cachedHash = 0;
        super.putAll(simpleArrayMap);
    }

    @Override
    public final Object removeAt(int i) {
        this.cachedHash = 0;
        return super.removeAt(i);
    }

    @Override
    public final Object setValueAt(int i, Object obj) {
        this.cachedHash = 0;
        return super.setValueAt(i, obj);
    }
}
