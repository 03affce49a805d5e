/*
 * NavigableSet view over the distinct elements of a SortedCountingSet held in map. Every method
 * hands its work to map. Range queries take a range of map and either read its first or last entry
 * or wrap the range in a new NavigableKeySet. removeOccurrences gives ranges from a bound upward
 * and addOccurrences ranges up to a bound. setCount gives a range between two bounds. In each of
 * these, the int argument is 2 for an inclusive bound and 1 for an exclusive one.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableKeySet extends SetOperations implements NavigableSet, SortedSet {
  public NavigableKeySet(SortedCountingSet map) {
    this.map = map;
  }

  @Override
  public final Object ceiling(Object e) {
    // The ceiling is the first entry of the inclusive range from e upward, passed through
    // elementOrNull; higher does the same with an exclusive range.
    return NotificationManagerHelper.elementOrNull(this.map.removeOccurrences(2, e).firstEntry());
  }

  @Override
  public final void clear() {
    this.map.clear();
  }

  @Override
  public final Comparator comparator() {
    return this.map.comparator();
  }

  @Override
  public final boolean contains(Object o) {
    return this.map.contains(o);
  }

  @Override
  public final boolean containsAll(Collection c) {
    return this.map.containsAll(c);
  }

  @Override
  public final Iterator descendingIterator() {
    // Iterates the descending view so the order follows map.descendingMultiset().
    return ((NavigableKeySet) descendingSet()).iterator();
  }

  @Override
  public final NavigableSet descendingSet() {
    return new NavigableKeySet(this.map.descendingMultiset());
  }

  @Override
  public final Object first() {
    // An empty set goes to ThrowHelper.throwNoSuchElement instead of returning an element; last()
    // does the same.
    MultisetEntry entry = this.map.firstEntry();
    if (entry != null) {
      return entry.getElement();
    }
    ThrowHelper.throwNoSuchElement();
    return null;
  }

  @Override
  public final Object floor(Object e) {
    // The floor is the last entry of the inclusive range up to e; lower uses the exclusive range.
    return NotificationManagerHelper.elementOrNull(this.map.addOccurrences(2, e).lastEntry());
  }

  @Override
  public final NavigableSet headSet(Object obj, boolean z) {
    // Example: headSet(5, true) calls addOccurrences(2, 5) and headSet(5, false) calls
    // addOccurrences(1, 5).
    return new NavigableKeySet(this.map.addOccurrences(z ? 2 : 1, obj));
  }

  @Override
  public final SortedSet headSet(Object obj) {
    // The one-argument headSet excludes its bound, and it returns the range's own
    // navigableElementSet rather than a new wrapper.
    return this.map.addOccurrences(1, obj).navigableElementSet();
  }

  @Override
  public final Object higher(Object e) {
    return NotificationManagerHelper.elementOrNull(this.map.removeOccurrences(1, e).firstEntry());
  }

  @Override
  public final boolean isEmpty() {
    return this.map.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return new ValueIterator(this.map.entrySet().iterator());
  }

  @Override
  public final Object last() {
    MultisetEntry entry = this.map.lastEntry();
    if (entry != null) {
      return entry.getElement();
    }
    ThrowHelper.throwNoSuchElement();
    return null;
  }

  @Override
  public final Object lower(Object e) {
    return NotificationManagerHelper.elementOrNull(this.map.addOccurrences(1, e).lastEntry());
  }

  @Override
  public final Object pollFirst() {
    return NotificationManagerHelper.elementOrNull(this.map.pollFirstEntry());
  }

  @Override
  public final Object pollLast() {
    return NotificationManagerHelper.elementOrNull(this.map.pollLastEntry());
  }

  @Override
  public final boolean remove(Object o) {
    // Passing Integer.MAX_VALUE removes every copy of o; the result is true only if map reports a
    // count above zero.
    return this.map.removeCopies(Integer.MAX_VALUE, o) > 0;
  }

  @Override
  public final int size() {
    // Counts distinct elements, the number of entries, not the total of their counts.
    return this.map.entrySet().size();
  }

  @Override
  public final NavigableSet subSet(Object obj, boolean z, Object obj2, boolean z2) {
    // Each bound gets its own flag: a lower inclusive and upper exclusive range passes 2 and 1.
    return new NavigableKeySet(this.map.setCount(z ? 2 : 1, obj, z2 ? 2 : 1, obj2));
  }

  @Override
  public final SortedSet subSet(Object obj, Object obj2) {
    // The two-argument subSet includes its low bound and excludes its high bound.
    return this.map.setCount(2, obj, 1, obj2).navigableElementSet();
  }

  @Override
  public final NavigableSet tailSet(Object obj, boolean z) {
    return new NavigableKeySet(this.map.removeOccurrences(z ? 2 : 1, obj));
  }

  @Override
  public final SortedSet tailSet(Object obj) {
    // The one-argument tailSet includes its bound.
    return this.map.removeOccurrences(2, obj).navigableElementSet();
  }

  public final SortedCountingSet map;
}
