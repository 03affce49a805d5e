/*
 * Wraps a sequence so that it can be iterated once. iterator() swaps the stored reference for null
 * in one atomic step, so of any number of calls, even from several threads, only the first gets
 * the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements IterableSource {
   public final AtomicReference sequence;

    public OnceSequence( DelegateSequence sequence) {
        this.sequence = new AtomicReference(sequence);
    }

    @Override
    public Iterator iterator() {
        final IterableSource andSet = (IterableSource) this.sequence.getAndSet(null);
        if (andSet != null) {
            return andSet.iterator();
        }
        // Every later call finds null and reaches this throw helper.
        ExceptionAndCodecHelper.throwIllegalStateMessage("This sequence can be consumed only once.");
        return null;
    }
}
