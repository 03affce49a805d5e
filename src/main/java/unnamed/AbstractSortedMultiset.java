/*
 * Implements the sorted multiset and collection operations on top of a tree of counted elements.
 * It does this by casting this object to NodeTree for counting, adding, removing and iterating.
 * The element set, entry set and descending view are each built on first request and cached in a
 * field, so later calls return the same view object. Bulk operations go through per-element
 * addOccurrences and removeOccurrences calls or through the element set. Equality, hash code,
 * emptiness and the string form are derived from the entry set view.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.NavigableSet;
import java.util.Set;

public abstract class AbstractSortedMultiset extends AbstractCollection implements SortedMultiset, Multiset {
    /**
     * Cached views stay null until first requested; being transient, default serialization skips
     * them.
     */
    public transient NavigableKeySet elementSet;
    public transient ViewSetAdapter entrySetView;
    /**
     * Fixes the element order; the no-argument constructor supplies NaturalOrdering.INSTANCE.
     */
    public final Comparator comparator;
    public transient DescendingMapView descendingMultisetView;

    public AbstractSortedMultiset() {
        this(NaturalOrdering.INSTANCE);
    }

    public AbstractSortedMultiset(Comparator comparator) {
        // Calling getClass makes a null comparator fail with a NullPointerException before it is
        // stored.
        comparator.getClass();
        this.comparator = comparator;
    }

    @Override
    public final SortedMultiset setCount(int fromBoundType, Object fromElement, int toBoundType, Object toElement) {
        // a zero bound type stands for a missing bound
        if (fromBoundType == 0) {
            // A zero bound type on either side ends the call with a NullPointerException from
            // throw null.
            throw null;
        } else if (toBoundType == 0) {
            throw null;
        } else {
            // The range is built in two steps: first the tail view from the lower bound, then the
            // head view of that tail up to the upper bound.
            return ((NodeTree) ((NodeTree) this).tailMultiset(fromBoundType, fromElement)).headMultiset(toBoundType, toElement);
        }
    }

    @Override
    public final NavigableSet navigableElementSet() {
        NavigableKeySet navigableKeySet = this.elementSet;
        if (navigableKeySet != null) {
            return navigableKeySet;
        }
        // Only the first call builds the key set; it is stored so later callers share it.
        NavigableKeySet navigableKeySet2 = new NavigableKeySet(this);
        this.elementSet = navigableKeySet2;
        return navigableKeySet2;
    }

    @Override
    public final boolean add(Object element) {
        ((NodeTree) this).addOccurrences(1, element);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        // getClass rejects a null collection before any element is added.
        collection.getClass();
        // A multiset argument is added one entry at a time with its whole count, so an element
        // held 3 times costs one addOccurrences(3, e) call rather than three adds.
        if (collection instanceof Multiset) {
            Multiset multiset = (Multiset) collection;
            if (!multiset.isEmpty()) {
                for (MultisetEntry multisetEntry : (Set<MultisetEntry>) multiset.entrySet()) {
                    Object element = multisetEntry.getElement();
                    int count = multisetEntry.getCount();
                    ((NodeTree) this).addOccurrences(count, element);
                }
                // Reports a change for any nonempty multiset argument, whatever the individual
                // counts were.
                return true;
            }
        } else if (!collection.isEmpty()) {
            // A plain collection goes through add once per occurrence; since add returns true,
            // changed becomes true on the first element.
            boolean changed = false;
            for (Object element : collection) {
                add(element);
                changed = true;
            }
            return changed;
        }
        return false;
    }

    @Override
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override
    public final boolean contains(Object element) {
        // An element is a member only while its count is above zero.
        return ((NodeTree) this).count(element) > 0;
    }

    @Override
    public final Set entrySet() {
        ViewSetAdapter viewSetAdapter = this.entrySetView;
        if (viewSetAdapter != null) {
            return viewSetAdapter;
        }
        // Cached the same way as the element set, so each call returns one shared entry view.
        ViewSetAdapter viewSetAdapter2 = new ViewSetAdapter(this, 0);
        this.entrySetView = viewSetAdapter2;
        return viewSetAdapter2;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof Multiset) {
            Multiset multiset = (Multiset) other;
            NodeTree nodeTree = (NodeTree) this;
            // Two cheap checks come first: the total sizes (counting duplicates) and the numbers
            // of distinct entries must both match before any count is compared element by element.
            if (nodeTree.size() == multiset.size() && ((ViewSetAdapter) entrySet()).size() == multiset.entrySet().size()) {
                for (MultisetEntry multisetEntry : (Set<MultisetEntry>) multiset.entrySet()) {
                    // A single element whose count differs here ends the comparison with false.
                    if (nodeTree.count(multisetEntry.getElement()) != multisetEntry.getCount()) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final MultisetEntry firstEntry() {
        NodeTree nodeTree = (NodeTree) this;
        // firstEntry and pollFirstEntry build the iterator with 0, and the last variants with 1;
        // the first entry that iterator yields is the result, or null when the tree is empty.
        NodeTreeIterator nodeTreeIterator = new NodeTreeIterator(nodeTree, 0);
        if (nodeTreeIterator.hasNext()) {
            return (MultisetEntry) nodeTreeIterator.next();
        }
        return null;
    }

    @Override
    public final int hashCode() {
        return ((AbstractSet) entrySet()).hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return ((AbstractCollection) entrySet()).isEmpty();
    }

    @Override
    public final MultisetEntry lastEntry() {
        NodeTree nodeTree = (NodeTree) this;
        NodeTreeIterator nodeTreeIterator = new NodeTreeIterator(nodeTree, 1);
        if (nodeTreeIterator.hasNext()) {
            return (MultisetEntry) nodeTreeIterator.next();
        }
        return null;
    }

    @Override
    public final MultisetEntry pollFirstEntry() {
        NodeTree nodeTree = (NodeTree) this;
        NodeTreeIterator nodeTreeIterator = new NodeTreeIterator(nodeTree, 0);
        if (!nodeTreeIterator.hasNext()) {
            return null;
        }
        MultisetEntry multisetEntry = (MultisetEntry) nodeTreeIterator.next();
        Object element = multisetEntry.getElement();
        int count = multisetEntry.getCount();
        // Element and count are copied into an ImmutableEntry before remove() runs, so the caller
        // gets the values read before removal.
        ImmutableEntry immutableEntry = new ImmutableEntry(element, count);
        nodeTreeIterator.remove();
        return immutableEntry;
    }

    @Override
    public final MultisetEntry pollLastEntry() {
        NodeTree nodeTree = (NodeTree) this;
        NodeTreeIterator nodeTreeIterator = new NodeTreeIterator(nodeTree, 1);
        if (!nodeTreeIterator.hasNext()) {
            return null;
        }
        MultisetEntry multisetEntry = (MultisetEntry) nodeTreeIterator.next();
        Object element = multisetEntry.getElement();
        int count = multisetEntry.getCount();
        ImmutableEntry immutableEntry = new ImmutableEntry(element, count);
        nodeTreeIterator.remove();
        return immutableEntry;
    }

    @Override
    public final boolean remove(Object element) {
        // Succeeds only when removeOccurrences reports a positive number for a single occurrence.
        return ((NodeTree) this).removeOccurrences(1, element) > 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // A multiset argument is reduced to its distinct elements, so counts in the argument play
        // no part; the operation then runs on this multiset's element set.
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        return ((SetOperations) navigableElementSet()).removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        if (collection instanceof Multiset) {
            collection = ((Multiset) collection).elementSet();
        }
        return ((SetOperations) navigableElementSet()).retainAll(collection);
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
        DescendingMapView descendingMapView = this.descendingMultisetView;
        if (descendingMapView != null) {
            return descendingMapView;
        }
        DescendingMapView descendingMapView2 = new DescendingMapView(this);
        this.descendingMultisetView = descendingMapView2;
        return descendingMapView2;
    }
}
