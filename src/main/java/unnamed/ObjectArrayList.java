/*
 * Implements a list over a growable Object array with a separate size count. Each mutator first
 * calls checkMutable and then bumps modCount. EMPTY_LIST is a shared immutable instance over a
 * zero-length array, and mutableCopyWithCapacity produces mutable copies.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends MutableListBase implements RandomAccess {
    public static final Object[] EMPTY_ARRAY;
    public static final ObjectArrayList EMPTY_LIST;

    /**
     * Slots from size up to array.length are spare capacity.
     */
    public Object[] array;
    public int size;

    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY_LIST = new ObjectArrayList(ObjectArrayList.EMPTY_ARRAY, 0, false);
    }

    public ObjectArrayList(final Object[] array, final int size, final boolean mutable) {
        this.mutable = mutable;
        this.array = array;
        this.size = size;
    }

    public final void add(final int index, final Object o) {
        this.checkMutable();
        // The index may equal size, which appends: with size 3, indices 0 to 3 are accepted.
        if (index >= 0) {
            if (index <= this.size) {
                if (this.size < this.array.length) {
                    // With room left, the tail shifts one slot right in place to open the gap at
                    // index.
                    System.arraycopy(this.array, index, this.array, index + 1, this.size - index);
                }
                else {
                    // When full, a larger array from Capacities.grow is filled in two copies
                    // around the gap, so the shift and the resize happen in one pass.
                    final Object[] array = new Object[Capacities.grow(this.array.length, 3, 2, 1, 10)];
                    System.arraycopy(this.array, 0, array, 0, index);
                    System.arraycopy(this.array, index, array, index + 1, this.size - index);
                    this.array = array;
                }
                this.array[index] = o;
                ++this.size;
                ++this.modCount;
                return;
            }
        }
        // An out-of-range index, such as -1 or size + 1, builds an "Index:…, Size:…" message and
        // passes it with the size to Failures.appendAndThrow.
        final StringBuilder builder = Messages.build(index, "Index:", ", Size:");
        Failures.appendAndThrow(this.size, builder);
    }

    public final boolean add(final Object o) {
        this.checkMutable();
        // Grows only when every slot is used.
        if (this.size == this.array.length) {
            final int capacity = Capacities.grow(this.array.length, 3, 2, 1, 10);
            this.array = Arrays.copyOf(this.array, capacity);
        }
        this.array[this.size++] = o;
        ++this.modCount;
        return true;
    }

    public final void checkIndex(final int i) {
        // Valid indices run from 0 to size - 1: with size 3, index 3 fails.
        if (i >= 0 && i < this.size) {
            return;
        }
        final StringBuilder builder = Messages.build(i, "Index:", ", Size:");
        Failures.appendAndThrow(this.size, builder);
    }

    public final Object get(final int index) {
        this.checkIndex(index);
        return this.array[index];
    }

    @Override
    public final CopyableList mutableCopyWithCapacity(final int capacity) {
        // The capacity must cover every element. A capacity of 0 is only possible with size 0, so
        // it reuses EMPTY_ARRAY instead of allocating.
        if (capacity >= this.size) {
            return new ObjectArrayList((capacity == 0) ? ObjectArrayList.EMPTY_ARRAY : Arrays.copyOf(this.array, capacity), this.size, true);
        }
        ArgumentChecks.fail();
        return null;
    }

    public final Object remove(final int index) {
        this.checkMutable();
        this.checkIndex(index);
        final Object o = this.array[index];
        // Removing the last element needs no shift; only the size drops.
        if (index < this.size - 1) {
            System.arraycopy(this.array, index + 1, this.array, index, this.size - index - 1);
        }
        --this.size;
        ++this.modCount;
        return o;
    }

    public final Object set(final int index, final Object o) {
        this.checkMutable();
        this.checkIndex(index);
        final Object previous = this.array[index];
        this.array[index] = o;
        ++this.modCount;
        return previous;
    }

    public final int size() {
        return this.size;
    }
}
