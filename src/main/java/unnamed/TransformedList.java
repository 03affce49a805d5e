/*
 * A view over an ArrayList that applies transform to an element each time it is read or removed,
 * with no caching. Size and emptiness come from the backing list. set and add are not overridden,
 * so they stay unsupported as in AbstractList.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
    public final ArrayList list;

    public final Mapper transform;

    public TransformedList(ArrayList arrayList, Mapper mapper) {
        this.list = arrayList;
        mapper.getClass();
        this.transform = mapper;
    }

    @Override
    public final Object get(int i) {
        // Example: a backing list [1, 2, 3] with a mapper that multiplies by 10 gives 20 for
        // get(1), computed again on every call.
        return this.transform.apply(this.list.get(i));
    }

    @Override
    public final boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new TransformedListIterator(this, this.list.listIterator(i));
    }

    @Override
    public final Object remove(int i) {
        // Removes from the backing list and returns the transformed form of the removed element.
        return this.transform.apply(this.list.remove(i));
    }

    @Override
    public final void removeRange(int i, int i2) {
        // Clears the backing range directly, without applying transform.
        this.list.subList(i, i2).clear();
    }

    @Override
    public final int size() {
        return this.list.size();
    }
}
