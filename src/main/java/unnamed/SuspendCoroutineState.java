/*
 * Continuation frame for a suspended call. On resume it stores the result, sets the label's sign
 * bit to mark the resume and re-enters CollectionCopies.runSuspended with this frame.
 */
package unnamed;

public final class SuspendCoroutineState extends BaseContinuation {
    public Object result;
    public Object[] values;
    public int length;
    public int index;
    public int label;

    public SuspendCoroutineState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CollectionCopies.runSuspended(null, this);
    }
}
