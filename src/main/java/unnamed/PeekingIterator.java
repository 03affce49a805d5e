/*
 * Iterator wrapper that can hold one element already taken from the wrapped iterator in
 * peekedElement, flagged by hasPeeked; next returns that element before drawing from the wrapped
 * iterator.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Iterator;

public final class PeekingIterator implements Iterator {
    public final Iterator iterator;
    public boolean hasPeeked;
    public Object peekedElement;

    public PeekingIterator(Iterator it) {
        // getClass() throws NullPointerException on a null iterator, so it is rejected at
        // construction.
        it.getClass();
        this.iterator = it;
    }

    @Override
    public final void remove() {
        // Removal is refused while an element is held, because the wrapped iterator has already
        // moved past it.
        Preconditions.checkState(!this.hasPeeked, "Can't remove after you've peeked at next");
        this.iterator.remove();
    }

    @Override
    public final boolean hasNext() {
        return this.hasPeeked || this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Object next;
        if (!this.hasPeeked) {
            return this.iterator.next();
        }
        next = this.peekedElement;
        this.hasPeeked = false;
        // Dropping the reference lets the held element be collected.
        this.peekedElement = null;
        return next;
    }
}
