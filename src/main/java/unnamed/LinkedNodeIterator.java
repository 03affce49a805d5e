/*
 * Fail-fast iterator over the linked entries of an OrderedTreeMap, walking from the header's next
 * node until it returns to the header, which marks the end. It snapshots the map's modCount and
 * checks it on each step, so a change made other than through this iterator's remove() stops
 * iteration. Mode 1 yields each entry's key; every other mode yields the entry itself.
 */
package unnamed;

import java.util.Iterator;

public final class LinkedNodeIterator implements Iterator {

  public final int mode;
  public LinkedNode next;
  public LinkedNode lastReturned;
  public int expectedModCount;
  public final OrderedTreeMap list;

  public LinkedNodeIterator(OrderedTreeMap list, int mode) {
    this.mode = mode;
    this.list = list;
    this.next = list.header.next;
    this.lastReturned = null;
    expectedModCount = list.modCount;
  }

  public final Object nextNode() {
      return nextEntry();
  }

  public final LinkedNode nextEntry() {
    LinkedNode e = next;
    if (e == list.header) {
      ThrowHelper.throwNoSuchElement();
      return null;
    }

    // Checked after the end test, so reaching the end reports no-such-element even if the map has
    // changed.
    if (list.modCount != expectedModCount) {
      ModCountChecks.throwConcurrentModification();
      return null;
    }
    next = e.next;
    lastReturned = e;
    return e;
  }

  @Override
  public final boolean hasNext() {
    return next != list.header;
  }

  @Override
  public Object next() {
    switch (this.mode) {
      default: return nextNode();
      case 1: return nextEntry().key;
    }
  }

  @Override
  public final void remove() {
    LinkedNode lastReturned = this.lastReturned;
    if (lastReturned == null) {
      ErrorReporter2.reportIllegalState();
      return;
    }
    list.removeEntry(lastReturned, true);
    // Cleared so a second remove() without an intervening next() is rejected.
    this.lastReturned = null;
    // Resynced after this iterator's own removal so any modCount change it causes does not fail
    // the next step.
    expectedModCount = list.modCount;
  }
}
