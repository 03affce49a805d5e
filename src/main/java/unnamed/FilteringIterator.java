/*
 * Lazily yields the elements of the FilteredIterable's source for which context.invoke returns a
 * Boolean equal to the iterable's flag. One matching element is fetched ahead at a time. The state
 * field records the fetch result: -1 means not fetched yet, 1 means current holds a match, and 0
 * means the source is exhausted.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator<T> implements Iterator, IteratorMarker {
    public T current;
    public final FilteredIterable predicateHolder;
    public final Iterator source;
    public int state;

    public FilteringIterator(FilteredIterable predicateHolder) {
        this.predicateHolder = predicateHolder;
        this.source = predicateHolder.source.iterator();
        this.state = -1;
    }

    /**
     * Consumes source elements until one matches. Rejected elements are skipped for good, and if
     * nothing matches the state becomes 0.
     */
    public final void computeNext() {
        while (this.source.hasNext()) {
            T t = (T) this.source.next();
            FilteredIterable filteredIterable = this.predicateHolder;
            // With flag false this keeps the elements the predicate rejects. A non-Boolean result
            // throws ClassCastException.
            if (((Boolean) filteredIterable.context.invoke(t)).booleanValue() == filteredIterable.flag) {
                this.current = t;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        // Repeated hasNext calls do not advance, because state stays 1 until next hands the
        // element out.
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final T next() {
        if (this.state == -1) {
            computeNext();
        }
        // Clearing current and resetting state to -1 makes the following call fetch afresh.
        if (this.state != 0) {
            T t = (T) this.current;
            this.current = null;
            this.state = -1;
            return t;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
