/*
 * Live reversed view over another list: each read and write goes to the mirrored position in the
 * backing list, so changes show in both. Element indexes map through size-1-index, while insertion
 * points and iterator starts map through size-index. Sublists are themselves reversed views over a
 * backing sublist.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReversedList extends AbstractList {
  public final List backingList;

  public ReversedList(List backingList) {
    // rejects null
    backingList.getClass();
    this.backingList = backingList;
  }

  /**
   * Maps an insertion point (0..size inclusive); e.g. with size 3, inserting at 0 here appends at
   * backing position 3, which becomes this view's first element.
   */
  public final int reverseIndex(int index) {
    int size = backingList.size();
    IndexChecks.checkPositionIndex(index, size);
    return size - index;
  }

  @Override
  public final void add(int index, Object element) {
    backingList.add(reverseIndex(index), element);
  }

  @Override
  public final void clear() {
    backingList.clear();
  }

  @Override
  public final Object get(int index) {
    int size = backingList.size();
    IndexChecks.checkElementIndex(index, size);
    // Element mirror: with size 3, index 0 reads backing index 2.
    return backingList.get((size - 1) - index);
  }

  @Override
  public final Iterator iterator() {
    return listIterator();
  }

  @Override
  public final ListIterator listIterator(int index) {
    // E.g. index 0 of a size-4 list positions the forward iterator at 4, after the last backing
    // element.
    int start = reverseIndex(index);
    ListIterator forwardIterator = backingList.listIterator(start);
    return new ReversedListIterator(this, forwardIterator);
  }

  @Override
  public final Object remove(int index) {
    int size = backingList.size();
    IndexChecks.checkElementIndex(index, size);
    return backingList.remove((size - 1) - index);
  }

  @Override
  public final void removeRange(int fromIndex, int toIndex) {
    // Clearing the reversed sublist removes the matching backing range directly.
    subList(fromIndex, toIndex).clear();
  }

  @Override
  public final Object set(int index, Object element) {
    int size = backingList.size();
    IndexChecks.checkElementIndex(index, size);
    return backingList.set((size - 1) - index, element);
  }

  @Override
  public final int size() {
    return backingList.size();
  }

  @Override
  public final List subList(int fromIndex, int toIndex) {
    IndexChecks.checkRangeIndexes(fromIndex, toIndex, backingList.size());
    // Bounds swap when mirrored: with size 5, subList(1, 3) takes backing 2..4 exclusive, i.e.
    // backing elements 2 and 3, which are this view's indexes 2 and 1.
    return new ReversedList(
        backingList.subList(reverseIndex(toIndex), reverseIndex(fromIndex)));
  }
}
