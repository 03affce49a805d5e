/*
 * Stores a source, a flag and FilterOptions for FilteringIterator to read back from this object;
 * each iterator() call creates a new FilteringIterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * Lazy view over a source; iteration is done by {@link FilteringIterator}.
 */
public final class FilteredIterable implements IterableSource {

    public final IterableSource source;
    public final boolean flag;
    public final FilterOptions context;

    public FilteredIterable(final IterableSource source, final boolean positive, final FilterOptions context) {
        this.source = source;
        this.flag = positive;
        this.context = context;
    }

    @Override
    public final Iterator iterator() {
      return new FilteringIterator(this);
    }
}
