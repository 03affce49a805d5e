/*
 * Walks a list backwards by wrapping a forward ListIterator and swapping directions: next calls
 * the delegate's previous and the other way round, and indices are mapped through the parent's
 * reverseIndex. nextCalled records whether an element has been returned since the last add or
 * remove; remove and set both require it.
 */
package unnamed;

import java.util.ListIterator;

public final class ReversedListIterator implements ListIterator {
    public boolean nextCalled;
    public final ListIterator delegate;
    public final ReversedList parent;

    public ReversedListIterator(ReversedList parentView, ListIterator forwardIterator) {
        this.delegate = forwardIterator;
        this.parent = parentView;
    }

    @Override
    public final void add(Object obj) {
        this.delegate.add(obj);
        // Stepping the delegate back over the added element keeps the ListIterator contract for
        // the reversed view: a following previous, which is the delegate's next, returns the new
        // element, and next is unaffected.
        this.delegate.previous();
        this.nextCalled = false;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        if (this.delegate.hasPrevious()) {
            this.nextCalled = true;
            return this.delegate.previous();
        } else {
            ThrowHelper.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        int nextIndex = this.delegate.nextIndex();
        return this.parent.reverseIndex(nextIndex);
    }

    @Override
    public final Object previous() {
        if (this.delegate.hasNext()) {
            this.nextCalled = true;
            return this.delegate.next();
        } else {
            ThrowHelper.throwNoSuchElement();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        // Derived from nextIndex, so a nextIndex of 3 gives 2.
        return this.nextIndex() - 1;
    }

    @Override
    public final void remove() {
        AdLoader.checkState(this.nextCalled, "no calls to next() since the last call to remove()");
        this.delegate.remove();
        this.nextCalled = false;
    }

    @Override
    public final void set(Object obj) {
        AdLoader.checkCalled(this.nextCalled);
        this.delegate.set(obj);
    }
}
