/*
 * Two-argument suspend function that answers whether a number's int value is above zero.
 */
package unnamed;

public final class PositiveCheckContinuation extends ContinuationCallback implements FoldOperation {
    public int count;

    public PositiveCheckContinuation(int arity, AwaitScope awaitScope) {
        super(arity, awaitScope);
    }

    /**
     * Each call gets a fresh instance bound to cont, so count never carries over between calls;
     * intValue truncates, so 0.9 becomes 0 and yields false.
     */
    @Override
    public final AwaitScope create(Object object, AwaitScope cont) {
        PositiveCheckContinuation positiveCheckContinuation = new PositiveCheckContinuation(2, cont);
        positiveCheckContinuation.count = ((Number)object).intValue();
        return positiveCheckContinuation;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PositiveCheckContinuation)this.create((Number)object, (AwaitScope)object2)).invokeSuspend(yx1.a);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failure in the resume value is rethrown before count is read.
        Outcome.throwOnFailure(object);
        return this.count > 0;
    }
}
