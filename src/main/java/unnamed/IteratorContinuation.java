/*
 * Holds suspension state for CollectionCopies.yieldAll and keeps the iterator across suspensions.
 * Resumption stores the result, sets label's sign bit and re-enters yieldAll.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends BaseContinuation {

    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(AwaitScope completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CollectionCopies.yieldAll(null, this);
    }
}
