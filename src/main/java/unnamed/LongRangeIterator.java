/*
 * Iterates the longs from the first to the last argument inclusive, ascending, e.g. (3, 5) yields
 * 3, 4, 5; a start above the end yields nothing. Stopping on equality with last, before
 * incrementing, avoids overflow when last is Long.MAX_VALUE.
 */
package unnamed;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongIterator {
    public final long last;
    public boolean hasMore;
    public long next;

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final long nextLong() {
        long j = this.next;
        if (j == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
                return j;
            }
            throw new NoSuchElementException();
        }
        this.next = j + 1;
        return j;
    }

    public LongRangeIterator(long j, long j2) {
        this.last = j2;
        this.hasMore = j <= j2;
        this.next = this.hasMore ? j : this.last;
    }
}
