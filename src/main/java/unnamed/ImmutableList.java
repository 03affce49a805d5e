/*
 * Base for read-only random-access lists. Its static factories build ImmutableObjectArray
 * instances after passing the elements through ContinuationResumer.checkElementsNotNull. add,
 * addAll, remove and set by index throw UnsupportedOperationException. Equality, hashing, search
 * and iteration are built only on size() and get(i). Serialization goes through
 * ListSerializedForm, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess {
    public static final IndexedListIterator EMPTY_ITERATOR = new IndexedListIterator(ImmutableObjectArray.EMPTY, 0);

    /**
     * Builds an ImmutableObjectArray from objArr with count i, returning the shared EMPTY instance
     * when i is 0.
     */
    public static ImmutableObjectArray construct(int i, Object[] objArr) {
        if (i == 0) {
            return ImmutableObjectArray.EMPTY;
        }
        return new ImmutableObjectArray(objArr, i);
    }

    public static ListBuilder builder() {
        return new ListBuilder(4);
    }

    public static ImmutableList copyOf(Collection collection) {
        // An immutable input is reused as it is, unless isPartialView reports true, in which case
        // its elements are copied into a new array. Any other collection is snapshotted with
        // toArray.
        if (collection instanceof ImmutableCollectionBase) {
            ImmutableList list = ((ImmutableCollectionBase) collection).asImmutableList();
            if (list.isPartialView()) {
                Object[] array = list.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
                list = construct(array.length, array);
            }
            return list;
        }
        Object[] array2 = collection.toArray();
        ContinuationResumer.checkElementsNotNull(array2.length, array2);
        return construct(array2.length, array2);
    }

    public static ImmutableObjectArray copyOfArray(Object[] objArr) {
        if (objArr.length == 0) {
            return ImmutableObjectArray.EMPTY;
        }
        // The clone keeps later writes to the caller's array out of the list.
        Object[] objArr2 = (Object[]) objArr.clone();
        ContinuationResumer.checkElementsNotNull(objArr2.length, objArr2);
        return construct(objArr2.length, objArr2);
    }

    public static ImmutableObjectArray ofOne(Object obj) {
        Object[] objArr = {obj};
        ContinuationResumer.checkElementsNotNull(1, objArr);
        return construct(1, objArr);
    }

    public static ImmutableObjectArray ofTwo(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ContinuationResumer.checkElementsNotNull(2, objArr);
        return construct(2, objArr);
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] objArr) {
        // Writes the elements into objArr from index 0 and returns the count, so objArr must have
        // at least size() slots.
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Sizes already match at this point. Random-access lists are compared by index, and other
        // lists are walked with two iterators.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!LogLevels.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator iterator = iterator();
        Iterator otherIterator = list.iterator();
        while (iterator.hasNext()) {
            if (!otherIterator.hasNext() || !LogLevels.equal(iterator.next(), otherIterator.next())) {
                return false;
            }
        }
        return !otherIterator.hasNext();
    }

    @Override
    public final IteratorBase typedIterator() {
        return listIterator(0);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Uses the same 31-based formula as List.hashCode, so equal lists hash alike, and the
            // double ~ leaves the int unchanged. For example, a single element a gives 31 +
            // a.hashCode().
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        // A null is never found, so contains(null) returns false.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final IndexedListIterator listIterator(int i) {
        IndexChecks.checkPositionIndex(i, size());
        // Every empty list shares the single EMPTY_ITERATOR instance.
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new IndexedListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList compact() {
        // Lists of zero or one element are returned as they are, and longer ones are wrapped in a
        // ReversedListView.
        return size() <= 1 ? this : new ReversedListView(this);
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object writeReplace() {
        // Serializes as a ListSerializedForm holding the elements as an array.
        return new ListSerializedForm(toArray(ImmutableCollectionBase.EMPTY_ARRAY));
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        IndexChecks.checkPositionIndexes(i, i2, size());
        // A range covering the whole list returns this, and an empty range returns EMPTY. Any
        // other range becomes a SubListView with start i and length i2 - i, so subList(2, 5) has
        // length 3.
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return ImmutableObjectArray.EMPTY;
        }
        return new SubListView(this, i, i3);
    }
}
