/*
 * An immutable list backed by an array whose first length slots hold the elements. Reads check the
 * index against length, and copyInto and internalArray give bulk access to that same array.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableObjectArray
    extends BaseImmutableList {

  /**
   * This array may be longer than length, and slots from length onward are never read.
   */
  public final transient Object[] elements;
  public final transient int length;

  public ImmutableObjectArray(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final int copyInto(Object[] dst) {
    Object[] elements = this.elements;
    int length = this.length;
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final int getLength() {
    return length;
  }

  @Override
  public final int getOffset() {
    return 0;
  }

  @Override
  public final boolean isPartial() {
    return false;
  }

  @Override
  public final Object get(int index) {
    // The check uses length, not elements.length, so index 5 fails on a length of 5 even if the
    // array has more slots. A null slot throws NullPointerException.
    Checks.checkElementIndex(index, length);
    Object element = elements[index];
    return Objects.requireNonNull(element);
  }

  @Override
  public final int size() {
    return length;
  }

  /**
   * A shared empty instance backed by a zero-length array.
   */
  public static final ImmutableObjectArray EMPTY =
      new ImmutableObjectArray(new Object[0], 0);


    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
