package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractIndexedList extends AbstractList<Object> implements List<Object>, RandomAccessList {
    public AbstractIndexedList() {}

    /**
     * Returns number of elements in this list.
     */
    public abstract int count();

    public abstract Object getItem(int index);

    /**
     * Returns size of this list.
     */
    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int index) {
        return getItem(index);
    }

    public AbstractIndexedList(int ignored) {}
}
