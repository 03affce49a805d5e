/*
 * Walks a multiset one element at a time. Each entry from the entries iterator is repeated as many
 * times as its count, and remaining holds how many copies of the current entry are still to be
 * returned. remove uses initialCount to decide between dropping the whole entry and removing a
 * single element.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class MultisetEntryIterator implements Iterator<Object> {
    public int remaining;
    public boolean canRemove;
    public int initialCount;
    public final Iterator entries;
    public MultisetEntry current;
    public final ElementMultiset multiset;

    public MultisetEntryIterator(ElementMultiset multiset, Iterator entries) {
        this.multiset = multiset;
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0 || this.entries.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            ThrowHelper.throwNoSuchElement();
            return null;
        } else {
            // A new entry is fetched only when the current one is used up. For an entry with count
            // 3, next returns its element three times while remaining goes 2, 1, 0.
            if (this.remaining == 0) {
                this.current = (MultisetEntry) this.entries.next();
                this.remaining = this.current.getCount();
                this.initialCount = this.remaining;
            }

            --this.remaining;
            this.canRemove = true;
            MultisetEntry entry = this.current;
            Objects.requireNonNull(entry);
            return entry.getElement();
        }
    }

    @Override
    public final void remove() {
        StateChecks.checkCanRemove(this.canRemove, "no calls to next() since the last call to remove()");
        // At 1 the whole entry is dropped through the entries iterator; otherwise the multiset is
        // asked to remove the element. Either way initialCount drops by one, so repeated removals
        // reach the whole-entry case.
        if (this.initialCount == 1) {
            this.entries.remove();
        } else {
            MultisetEntry entry = this.current;
            Objects.requireNonNull(entry);
            Object element = entry.getElement();
            this.multiset.remove(element);
        }

        --this.initialCount;
        this.canRemove = false;
    }
}
