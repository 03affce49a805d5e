/*
 * Ordered multiset contract. It keeps per-element occurrence counts under a comparator and offers
 * first/last and polling access to entries.
 */
package unnamed;

import java.util.Comparator;
import java.util.NavigableSet;
import java.util.Set;

/** A multiset whose elements are kept in order. */
public interface SortedMultiset extends Multiset, SortedIterable {
    /**
     * Takes two counts and two element arguments, in this order.
     */
    SortedMultiset setCount(int oldCount, Object element, int newCount, Object element2);

    NavigableSet navigableElementSet();

    @Override
    Comparator comparator();

    /**
     * Add and remove return a SortedMultiset rather than a count.
     */
    SortedMultiset addOccurrences(int occurrences, Object element);

    @Override
    Set entrySet();

    MultisetEntry firstEntry();

    MultisetEntry lastEntry();

    MultisetEntry pollFirstEntry();

    MultisetEntry pollLastEntry();

    SortedMultiset removeOccurrences(int occurrences, Object element);

    /**
     * Gives a view in reverse comparator order.
     */
    SortedMultiset descendingMultiset();
}
