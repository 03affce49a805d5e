/*
 * Shows a sorted multiset in reverse order without building a second one. Queries and changes are
 * passed to delegateMap with first and last swapped, pollFirst and pollLast swapped, and the
 * comparator reversed. Reversing this view again returns the delegate itself. The reversed
 * comparator, the element-set view and the entry-set view are each created on first use and kept
 * in transient fields, so repeated calls return the same object. count, remove, hasCount,
 * addOccurrences and removeOccurrences cast the delegate to NodeTree, so a delegate of another
 * type fails there with ClassCastException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.Set;

public final class DescendingMapView extends ForwardingCollectionBase implements SortedMultiset, Multiset {
  public final AbstractSortedMultiset delegateMap;
  /**
   * Built by comparator() on first use; null until then.
   */
  public transient ReversibleOrdering reverseComparator;
  public transient NavigableKeySet navigableKeySet;
  public transient ViewSetAdapter entrySetCache;

  public DescendingMapView(AbstractSortedMultiset delegate) {
    this.delegateMap = delegate;
  }


  @Override
  public final SortedMultiset setCount(int cnt, Object obj, int count, Object element) {
    return ((AbstractSortedMultiset) delegateMap.setCount(count, element, cnt, obj)).descendingMultiset();
  }

  @Override
  public final int count(Object obj) {
    return ((NodeTree) delegateMap).count(obj);
  }


  @Override
  public final NavigableSet navigableElementSet() {
    NavigableKeySet naviSet = navigableKeySet;
    if (naviSet == null) {
      naviSet = new NavigableKeySet(this);
      navigableKeySet = naviSet;
    }
    return naviSet;
  }

  @Override
  public final Comparator comparator() {
    // On the first call a delegate comparator that is already a ReversibleOrdering is reversed
    // directly. Any other comparator is first wrapped in ComparatorOrdering so that it has
    // reverse().
    ReversibleOrdering comparator = reverseComparator;
    if (comparator == null) {
      Comparator delegate = delegateMap.comparator;
      ReversibleOrdering ordering;
      if (!(delegate instanceof ReversibleOrdering)) {
        ordering = new ComparatorOrdering(delegate);
      } else {
        ordering = (ReversibleOrdering) delegate;
      }
      comparator = ordering.reverse();
      reverseComparator = comparator;
    }
    return comparator;
  }

  @Override
  public final SortedMultiset addOccurrences(int occurrences, Object element) {
    AbstractSortedMultiset set = (AbstractSortedMultiset) ((NodeTree) delegateMap).removeOccurrences(occurrences, element);
    return set.descendingMultiset();
  }

  @Override
  public final Object delegate() {
    return delegateMap;
  }

  @Override
  public final Collection delegateCollection() {
    return delegateMap;
  }

  @Override
  public final Set entrySet() {
    ViewSetAdapter entrySet = entrySetCache;
    if (entrySet == null) {
      entrySet = new ViewSetAdapter(this, 1);
      entrySetCache = entrySet;
    }
    return entrySet;
  }

  @Override
  public final boolean equals(Object obj) {
    // Identity short-cut; otherwise the delegate's equals decides, and hashCode likewise comes
    // from the delegate.
    if (obj == this) {
      return true;
    }
    return delegateMap.equals(obj);
  }

  @Override
  public final MultisetEntry firstEntry() {
    // The first entry in reversed order is the delegate's last; lastEntry and the two poll methods
    // swap the same way.
    return delegateMap.lastEntry();
  }

  @Override
  public final int hashCode() {
    return delegateMap.hashCode();
  }

  @Override
  public final Iterator iterator() {
    // Takes the delegate's descendingMultiset and wraps it, with its entry-set iterator, in
    // MultisetEntryIterator.
    SortedMultiset multiset = delegateMap.descendingMultiset();
    Iterator mIterator = multiset.entrySet().iterator();
    return new MultisetEntryIterator(multiset, mIterator);
  }

  @Override
  public final int remove(int i, Object obj) {
    NodeTree self = (NodeTree) delegateMap;
    return self.remove(i, obj);
  }

  @Override
  public final MultisetEntry lastEntry() {
    return delegateMap.firstEntry();
  }

  @Override
  public final MultisetEntry pollFirstEntry() {
    return delegateMap.pollLastEntry();
  }

  @Override
  public final MultisetEntry pollLastEntry() {
    return delegateMap.pollFirstEntry();
  }

  @Override
  public final SortedMultiset removeOccurrences(int occurrences, Object element) {
    AbstractSortedMultiset set = (AbstractSortedMultiset) ((NodeTree) delegateMap).addOccurrences(occurrences, element);
    return set.descendingMultiset();
  }

  @Override
  public final Object[] toArray() {
    return toArray(new Object[size()]);
  }

  @Override
  public final Object[] toArray(Object[] params) {
    Object[] newArr;
    int size = size();
    // An array that is too small is replaced by a new one of the same runtime type. Copying to
    // length zero drops the old elements, and copying to size then gives the needed length filled
    // with nulls. For example, a String[3] for size 5 becomes String[0] and then String[5].
    if (params.length < size) {
      int length = 0;
      if (params.length != 0) {
        params = Arrays.copyOf(params, length);
      }
      newArr = Arrays.copyOf(params, size);
    } else
      newArr = params;
    Iterator iterator = iterator();
    MultisetEntryIterator entryIterator = (MultisetEntryIterator) iterator;
    // Fills from index 0 in this view's order; the loop stops when hasNext is false, not at size.
    for (int i = 0; entryIterator.hasNext(); i++) {
      newArr[i] = iterator.next();
    }
    int length = newArr.length;
    int count = size;
    // As Collection.toArray requires, a roomier array gets null just after the last element. For
    // example, size 2 in an array of length 4 sets index 2 to null and leaves index 3 alone.
    if (length > count) {
      newArr[size] = null;
    }
    return newArr;
  }

  @Override
  public final String toString() {
    return entrySet().toString();
  }


  @Override
  public final NavigableSet elementSet() {
    return navigableElementSet();
  }

  @Override
  public final SortedMultiset descendingMultiset() {
    return delegateMap;
  }

  @Override
  public final boolean hasCount(int i, Object obj) {
    NodeTree self = (NodeTree) delegateMap;
    return self.hasCount(i, obj);
  }
}
