/*
 * Keeps free lists of BufferSegment objects, one per stripe, so take() can reuse a segment instead
 * of allocating and recycle() can hand one back. Each stripe is an AtomicReference to a chain
 * linked through next. A thread picks its stripe by masking its id, swaps EMPTY_BUFFER in while it
 * edits the chain, then writes the new head back. The head's limit holds the chain's running byte
 * total, which is what caps each stripe.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BufferPool {
    public static final BufferSegment EMPTY_BUFFER = new BufferSegment(new byte[0], 0, 0, false, false);
    public static final AtomicReference[] pool;
    /**
     * A power of two, so masking a thread id with stripeCount - 1 always gives an index inside
     * pool.
     */
    public static final int stripeCount;

    /**
     * Only segments linked to no neighbours are accepted, and shared ones are never pooled. If
     * another thread holds the stripe, the segment is simply dropped.
     */
    public static final void recycle(BufferSegment buffer) {
        if (buffer.next == null && buffer.prev == null) {
            if (!buffer.shared) {
                // EMPTY_BUFFER marks the stripe as taken while its chain is being changed
                AtomicReference head = pool[(int) (Thread.currentThread().getId() & (stripeCount - 1L))];
                BufferSegment current = (BufferSegment) head.getAndSet(EMPTY_BUFFER);
                if (current != EMPTY_BUFFER) {
                    int size = current != null ? current.limit : 0;
                    // With 8192 counted per segment, a chain whose head limit is 57344 holds seven
                    // segments; the push takes it to 65536, and the next segment offered is
                    // discarded.
                    if (size >= 65536) {
                        head.set(current);
                        return;
                    }
                    buffer.next = current;
                    buffer.pos = 0;
                    buffer.limit = size + 8192;
                    head.set(buffer);
                }
            }
            return;
        }
        Requirements.throwIllegalArgument("Failed requirement.");
    }

    public static final BufferSegment take() {
        AtomicReference head = pool[(int) (Thread.currentThread().getId() & (stripeCount - 1L))];
        BufferSegment current = (BufferSegment) head.getAndSet(EMPTY_BUFFER);
        // Another thread holds this stripe. Its EMPTY_BUFFER marker was swapped for the same
        // marker, so nothing is disturbed, and a fresh segment is returned.
        if (current == EMPTY_BUFFER) {
            return new BufferSegment();
        }
        if (current == null) {
            head.set(null);
            return new BufferSegment();
        }
        // Pops the head; next and limit are cleared so the caller gets an unlinked, empty segment.
        head.set(current.next);
        current.next = null;
        current.limit = 0;
        return current;
    }

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, highestOneBit(7) gives 4 stripes; with 6 processors,
        // highestOneBit(11) gives 8; with 1 processor, a single stripe.
        stripeCount = Integer.highestOneBit(processors * 2 - 1);
        AtomicReference[] buckets = new AtomicReference[stripeCount];
        for (int i = 0; i < stripeCount; i++) {
            buckets[i] = new AtomicReference();
        }
        pool = buckets;
    }
}
