/*
 * Set view of the entries of a SortedMultiset. Kind 0 reads an AbstractSortedMultiset tree
 * directly, and any other kind goes through a DescendingMapView and its delegate map. Membership
 * tests, removal and clearing are passed to the backing multiset, while iteration and size read
 * the underlying tree or map.
 */
package unnamed;

import java.util.Iterator;

public final class ViewSetAdapter extends SetOperations {
    public final int kind;
    public final SortedMultiset backing;

    public ViewSetAdapter(SortedMultiset backing, int kind) {
        super();
        this.kind = kind;
        this.backing = backing;
    }

    public final Multiset getBacking() {
        int kind = this.kind;
        SortedMultiset backing = this.backing;
        switch (kind) {
            case 0:
                return (AbstractSortedMultiset) backing;
            default:
                return (DescendingMapView) backing;
        }
    }

    @Override
    public final void clear() {
        getBacking().clear();
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof MultisetEntry)) {
            return false;
        }
        MultisetEntry entry = (MultisetEntry) obj;
        // An entry counts as present only if its count is positive and equals the backing count
        // exactly. A count of 2 when the backing holds 3 gives false.
        return entry.getCount() > 0 && getBacking().count(entry.getElement()) == entry.getCount();
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // Kind 0 iterates the tree in mode 0; other kinds iterate the descending view's
                // delegate in mode 1.
                return new NodeTreeIterator((NodeTree) ((AbstractSortedMultiset) this.backing), 0);
            default:
                DescendingMapView descendingMapView = (DescendingMapView) this.backing;
                return new NodeTreeIterator((NodeTree) descendingMapView.delegateMap, 1);
        }
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj instanceof MultisetEntry) {
            MultisetEntry entry = (MultisetEntry) obj;
            Object element = entry.getElement();
            int count = entry.getCount();
            // Zero-count entries are never removed; others go to removeEntry with their count.
            if (count != 0) {
                return getBacking().removeEntry(count, element);
            }
        }
        return false;
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // The tree's aggregate(2) total is clamped to the int range.
                return NumberUtils.clampToInt(((NodeTree) ((AbstractSortedMultiset) this.backing)).aggregate(2));
            default:
                DescendingMapView descendingMapView = (DescendingMapView) this.backing;
                return descendingMapView.delegateMap.entrySet().size();
        }
    }
}
