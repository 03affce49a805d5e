/*
 * Exposes the groups of a regex match as a read-only collection backed by a
 * java.util.regex.Matcher. Group 0, the whole match, comes first, followed by each capturing
 * group. Iteration walks the index range 0 to size minus 1 through an IndexMapper over this
 * collection.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends AbstractCollection2
{
    public final BillingSession matchResult;
    
    public MatchGroupCollection(final BillingSession matchResult) {
        this.matchResult = matchResult;
    }
    
    public final MatchGroup getMatchGroup(final int n) {
        final Matcher matcher = (Matcher)this.matchResult.second;
        // Matcher.start returns -1 for a group that took no part in the match. A negative first
        // bound yields null, e.g. group 1 of (a)|(b) matched against "b".
        final IntRange range = LogLevels.until(matcher.start(n), matcher.end(n));
        if (range.first >= 0) {
            final String group = matcher.group(n);
            Objects.requireNonNull(group);
            return new MatchGroup(group, range);
        }
        return null;
    }
    
    @Override
    public final boolean contains(final Object o) {
        final boolean b = o instanceof MatchGroup;
        // Only MatchGroup values or null are searched; any other type returns false without a
        // scan.
        return (o == null || b) && super.contains((MatchGroup)o);
    }
    
    @Override
    public final int getSize() {
        // groupCount excludes group 0, so a pattern with two capturing groups gives a size of 3.
        return ((Matcher)this.matchResult.second).groupCount() + 1;
    }
    
    @Override
    public final boolean isEmpty() {
        // Never empty, because group 0 always exists.
        return false;
    }
    
    @Override
    public final Iterator iterator() {
        final IntRange range = new IntRange(0, this.size() - 1, 1);
        final RangeIterator rangeIterator = new RangeIterator(range, 0);
        final IndexMapper indexMapper = new IndexMapper(this, 5);
        final MappingFlow mappingFlow = new MappingFlow(indexMapper, 1, rangeIterator);
        return new IteratorAdapter(mappingFlow);
    }
}
