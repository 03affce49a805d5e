/*
 * Iterates over every element of the first iterator and then every element of the second, asking
 * the first iterator's hasNext before each step; removal is not overridden and falls back to
 * Iterator's default.
 */
package unnamed;

import java.util.Iterator;

public final class ConcatIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ConcatIterator(Iterator it, Iterator it2) {
        this.first = it;
        this.second = it2;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return this.first.hasNext() ? this.first.next() : this.second.next();
    }
}
