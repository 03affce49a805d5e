/*
 * Presents an array of ByteString2 values as a fixed-size list. get and getSize read the array
 * directly. contains, indexOf and lastIndexOf accept only ByteString2 arguments and pass them to
 * the typed FixedSizeList overloads; any other argument, including null, answers false or -1.
 */
package unnamed;

import java.util.RandomAccess;

/**
 * An immutable {@link java.util.List} view of an array of byte strings.
 */
public final class ArrayBackedList extends FixedSizeList
        implements RandomAccess {
    public final ByteString2[] elements;
    public final int[] indices;

    public ArrayBackedList (ByteString2[] elements, int[] indices)
    {
        super(0);
        this.elements = elements;
        this.indices = indices;
    }

    @Override
    public final boolean contains(Object o) {
        if (o instanceof ByteString2) {
            return super.contains((ByteString2) o);
        }
        return false;
    }

    @Override
    public final Object get (int index) {
        // An index outside the array throws ArrayIndexOutOfBoundsException from the array access
        // itself.
        return elements[index];
    }

    @Override
    public final int getSize() {
        // The size is the array length alone; indices plays no part in it.
        return elements.length;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof ByteString2) {
            return super.indexOf((ByteString2) o);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof ByteString2) {
            return super.lastIndexOf((ByteString2) o);
        }
        return -1;
    }
}
