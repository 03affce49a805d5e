/*
 * List that can also return its underlying elements or an unmodifiable view of itself, and that
 * accepts a comparator.
 */
package unnamed;

import java.util.List;

public interface ViewableList<E> extends List<E> {
    List getUnderlyingElements();

    ViewableList getUnmodifiableView();

    void setComparator(ByteString value);
}
