package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList<Object> implements List<Object>, RandomAccessList {
    public AbstractIndexedList() {}

    /**
     * Returns number of elements in this list.
     */
    public abstract int count();

    /**
     * Removes the element at index and returns it.
     */
    public abstract Object removeAt(int index);

    /**
     * Returns size of this list.
     */
    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    public AbstractIndexedList(int ignored) {}
}
