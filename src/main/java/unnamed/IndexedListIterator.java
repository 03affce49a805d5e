/*
 * Walks positions 0 to size-1 through the subclass's getElement, with index as a cursor between
 * elements. next reads at index and then moves it up, while previous moves it down and then reads.
 * size is fixed at construction, so the iterator never sees later changes in the source's length.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Read-only list iterator over an indexed source; add and set are unsupported.
 */
public abstract class IndexedListIterator extends IteratorBase implements ListIterator {

    public final int size;
    public int index;

    public IndexedListIterator(int size, int position) {
        super(0);
        AdLoader.checkPositionIndex(position, size);
        this.size = size;
        this.index = position;
    }

    public abstract Object getElement(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }


    @Override
    public final Object next() {
        if (hasNext()) {
            return getElement(index++);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return index;
    }


    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Example: with index 2, previous returns element 1 and leaves index at 1, so a
            // following next returns element 1 again.
            return getElement(--index);
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
