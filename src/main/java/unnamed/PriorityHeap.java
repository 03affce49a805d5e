/*
 * Array-backed binary min-heap of ScheduledEntry ordered by compareTo, where each entry stores its
 * own array index so removeAt can drop any entry directly. The element count lives in a volatile
 * int read and written through Unsafe at a field offset taken once in the static initializer, so
 * each read sees the latest written count.
 */
package unnamed;

import java.util.Arrays;

public abstract class PriorityHeap {
    public ScheduledEntry[] queue;

    private volatile int _size$volatile;

    public static final long sizeOffset;

    static {
        try {
            sizeOffset = UnsafeAccess.UNSAFE.objectFieldOffset(PriorityHeap.class.getDeclaredField("_size$volatile"));
        }
        catch (final Throwable t) {
            // rethrow throws the reflective failure unwrapped, even a checked one; the throw
            // statement lets the compiler treat sizeOffset as assigned on every path.
            throw rethrow(t);
        }
    }

    public final void add(final ScheduledEntry e) {
        // The cast means add only works when the runtime object is a ScheduledEntryQueue.
        e.setHeap((ScheduledEntryQueue)this);
        ScheduledEntry[] copyOf = this.queue;
        if (copyOf == null) {
            copyOf = new ScheduledEntry[4];
            this.queue = copyOf;
        }
        else if (this.size() >= copyOf.length) {
            // The array starts at 4 slots and doubles when full: 4, 8, 16.
            copyOf = Arrays.copyOf(copyOf, this.size() * 2);
            this.queue = copyOf;
        }
        final int i = this.size();
        UnsafeAccess.UNSAFE.putIntVolatile(this, PriorityHeap.sizeOffset, i + 1);
        copyOf[i] = e;
        e.index = i;
        this.siftUp(i);
    }

    public final int size() {
        return UnsafeAccess.UNSAFE.getIntVolatile(this, PriorityHeap.sizeOffset);
    }

    public final void swap(final int i, final int j) {
        final ScheduledEntry[] queue = this.queue;
        final ScheduledEntry node = queue[j];
        final ScheduledEntry node2 = queue[i];
        queue[i] = node;
        queue[j] = node2;
        node.index = i;
        node2.index = j;
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    public final void siftUp(int i) {
        while (i > 0) {
            final ScheduledEntry[] queue = this.queue;
            // The parent of slot i is (i - 1) / 2, so slots 3 and 4 both have parent 1.
            final int n = (i - 1) / 2;
            if (queue[n].compareTo(queue[i]) <= 0) {
                break;
            }
            this.swap(i, n);
            i = n;
        }
    }

    public final ScheduledEntry removeAt(int n) {
        final ScheduledEntry[] queue = this.queue;
        // The count drops first, so size() now equals the index of the last occupied slot; for
        // example, with 5 entries removeAt(1) swaps slots 1 and 4.
        UnsafeAccess.UNSAFE.putIntVolatile(this, PriorityHeap.sizeOffset, this.size() - 1);
        sifted: {
            if (n < this.size()) {
                this.swap(n, this.size());
                final int n3 = (n - 1) / 2;
                // If the moved-in entry is smaller than its parent it only needs to go up;
                // otherwise it is sifted down.
                if (n > 0) {
                    if (queue[n].compareTo(queue[n3]) < 0) {
                        this.swap(n, n3);
                        this.siftUp(n3);
                        break sifted;
                    }
                }
                while (true) {
                    int n2 = n * 2 + 1;
                    if (n2 >= this.size()) {
                        break;
                    }
                    final ScheduledEntry[] queue2 = this.queue;
                    final int j = n * 2 + 2;
                    // Pick the smaller child; ties go to the left one
                    if (j < this.size()) {
                        if (queue2[j].compareTo(queue2[n2]) < 0) {
                            n2 = j;
                        }
                    }
                    if (queue2[n].compareTo(queue2[n2]) <= 0) {
                        break;
                    }
                    this.swap(n, n2);
                    n = n2;
                }
            }
        }
        // After the swaps the removed entry sits in the old last slot, where it is detached, given
        // index -1 and cleared from the array.
        final ScheduledEntry node2 = queue[this.size()];
        node2.setHeap(null);
        node2.index = -1;
        queue[this.size()] = null;
        return node2;
    }
}
