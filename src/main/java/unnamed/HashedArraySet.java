/*
 * Immutable set that holds its elements in one array for iteration and copying, plus a separate
 * open-addressing hash table for membership tests. The hash code is precomputed by whoever builds
 * the set. The mask must be below the table length so that every probed slot is in range. A
 * non-empty table needs at least one null slot, because otherwise searching for an absent element
 * never stops.
 */
package unnamed;

public final class HashedArraySet extends ArrayCopier {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty set; its zero-length table makes contains return false straight away.
     */
    public static final HashedArraySet EMPTY = new HashedArraySet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    /**
     * Only the first size entries are elements, and copying and the list view read only that
     * prefix.
     */
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    /**
     * ANDed with the probe index to keep it inside the table, and also makes the probe wrap from
     * the last slot back to 0.
     */
    public final transient int mask;
    public final transient int size;

    public HashedArraySet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        Object[] objArr = this.elements;
        int i = this.size;
        // Copies exactly size elements to the start of dst and returns that count; dst must have
        // room for at least size entries.
        System.arraycopy(objArr, 0, dst, 0, i);
        return i;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(Object target) {
        // Null is never stored, so a null target is reported absent without probing.
        if (target != null) {
            Object[] objArr = this.table;
            if (objArr.length != 0) {
                // Linear probing through the hash table until a match or an empty slot
                int index = NotificationManagerHelper.hash(target);
                while (true) {
                    // For example, mask 7 and hash 13 probe slots 5, 6, 7, 0 and so on, until a
                    // match or a null slot is found.
                    int i2 = index & this.mask;
                    Object obj = objArr[i2];
                    if (obj == null) {
                        return false;
                    }
                    if (obj.equals(target)) {
                        return true;
                    }
                    index = i2 + 1;
                }
            }
        }
        return false;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final IteratorBase listIterator2() {
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final ImmutableList asImmutableSet() {
        Object[] objArr = this.elements;
        // Builds the list view from the first size entries of the backing array.
        return ImmutableList.construct(this.size, objArr);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
