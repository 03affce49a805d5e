/*
 * Provides elements by index to the IndexedListIterator base, in one of two modes set by the
 * constructor.
 */
package unnamed;

import java.io.Serializable;

public final class IndexedSourceIterator extends IndexedListIterator {
    public final int kind;
    public final Serializable source;

    /**
     * Kind 0: the source is an array of iterables, and each index returns that iterable's own
     * iterator.
     */
    public IndexedSourceIterator(int i, Iterable[] iterables) {
        super(i, 0);
        this.kind = 0;
        this.source = iterables;
    }

    /**
     * Kind 1: the list's size and the given index go to the base, and each index returns
     * list.get(i).
     */
    public IndexedSourceIterator(md0 list, int i) {
        super(list.size(), i);
        this.kind = 1;
        this.source = list;
    }

    @Override
    public final Object getElement(int i) {
        switch (this.kind) {
            case 0:
                return ((Iterable[]) this.source)[i].iterator();
            default:
                return ((md0) this.source).get(i);
        }
    }
}
