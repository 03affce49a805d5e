/*
 * Returns the elements of iterators that are themselves produced by iterators. outer yields the
 * inner iterators, current is the one being drained, and pending holds outer iterators to resume
 * later. A nested FlatteningIterator has its state merged in rather than being wrapped, so chains
 * stay flat. current must be set before the first hasNext call.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatteningIterator implements Iterator {
    public Iterator current;
    public Iterator lastReturned;
    public Iterator outer;
    public ArrayDeque pending;

    @Override
    public final boolean hasNext() {
        while (true) {
            // Fails with a NullPointerException if current was never set.
            this.current.getClass();
            if (this.current.hasNext()) {
                return true;
            }
            Iterator it = null;
            // Finds an outer iterator that still has elements, taking exhausted ones off the front
            // of pending. The result stays null when none remain.
            while (true) {
                Iterator it2 = this.outer;
                if (it2 != null && it2.hasNext()) {
                    it = this.outer;
                    break;
                }
                ArrayDeque arrayDeque = this.pending;
                if (arrayDeque == null || arrayDeque.isEmpty()) {
                    break;
                }
                this.outer = (Iterator) this.pending.removeFirst();
            }
            this.outer = it;
            if (it == null) {
                return false;
            }
            Iterator nextIterator = (Iterator) it.next();
            this.current = nextIterator;
            // Adopts the nested iterator's current, pushes this outer onto the front of pending,
            // then places the nested pending before it in the same order. This makes the nested
            // work run before this iterator's own work resumes.
            if (nextIterator instanceof FlatteningIterator) {
                FlatteningIterator flatteningIterator = (FlatteningIterator) nextIterator;
                this.current = flatteningIterator.current;
                if (this.pending == null) {
                    this.pending = new ArrayDeque();
                }
                this.pending.addFirst(this.outer);
                ArrayDeque arrayDeque2 = flatteningIterator.pending;
                if (arrayDeque2 != null) {
                    while (!arrayDeque2.isEmpty()) {
                        this.pending.addFirst((Iterator) flatteningIterator.pending.removeLast());
                    }
                }
                this.outer = flatteningIterator.outer;
            }
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            Iterator iterator = this.current;
            this.lastReturned = iterator;
            return iterator.next();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        // lastReturned is the inner iterator that produced the last element, so removal is
        // delegated to it.
        Iterator it = this.lastReturned;
        if (it != null) {
            it.remove();
            this.lastReturned = null;
        } else {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
    }
}
