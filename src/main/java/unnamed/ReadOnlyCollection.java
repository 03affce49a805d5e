/*
 * Collection over a fixed array supplied by the caller. Every mutator throws
 * UnsupportedOperationException, lookups scan the array through ArrayCopy.indexOf, and iteration
 * uses an ArrayIterator on it. The allowDirectArray flag lets toArray() hand out the backing array
 * itself instead of a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ReadOnlyCollection
    implements Collection,
        ExtraCollectionOps {

  public final Object[] elements;
  public final boolean allowDirectArray;

  public ReadOnlyCollection(Object[] elements, boolean allowDirectArray) {
    // Calling getClass() here throws NullPointerException for a null array at construction rather
    // than on first use.
    elements.getClass();
    this.elements = elements;
    this.allowDirectArray = allowDirectArray;
  }

  @Override
  public final boolean add(Object obj) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean addAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final void clear() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean contains(Object obj) {
    Object[] elements = this.elements;
    elements.getClass();
    return ArrayCopy.indexOf(obj, elements) >= 0;
  }

  @Override
  public final boolean containsAll(Collection collection) {
    collection.getClass();
    Iterable iterable = (Iterable) collection;
    // An empty argument returns true without iterating.
    if (((Collection) iterable).isEmpty()) {
      return true;
    }
    Iterator it = iterable.iterator();
    while (it.hasNext()) {
      // Each element costs a linear scan, so m elements checked against n stored ones take up to m
      // times n comparisons.
      if (!contains(it.next())) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean isEmpty() {
    return this.elements.length == 0;
  }

  @Override
  public final Iterator iterator() {
    Object[] elements = this.elements;
    elements.getClass();
    return new ArrayIterator(elements);
  }

  @Override
  public final boolean remove(Object obj) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final int size() {
    return this.elements.length;
  }

  @Override
  public final Object[] toArray() {
    Object[] elements = this.elements;
    elements.getClass();
    // The array is shared only when the flag is set and its runtime type is exactly Object[]. For
    // example, a String[] is copied even with the flag set; when the array is shared, the caller's
    // writes change this collection.
    if (this.allowDirectArray && elements.getClass().equals(Object[].class)) {
      return elements;
    }
    Object[] copy =
        Arrays.copyOf(elements, elements.length, Object[].class);
    copy.getClass();
    return copy;
  }

  @Override
  public final Object[] toArray(Object[] array) {
    array.getClass();
    // The typed variant is delegated to CollectionUtils after the null check on the target array.
    return CollectionUtils.toArray(this, array);
  }
}
