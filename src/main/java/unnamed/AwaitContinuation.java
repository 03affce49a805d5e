/*
 * Resumable state for Preconditions.awaitResult: the resumed value and a step label.
 */
package unnamed;

public final class AwaitContinuation extends BaseContinuation {
    public Object result;
    public int label;

    public AwaitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit before re-entering awaitResult with this frame.
        this.label |= Integer.MIN_VALUE;
        Preconditions.awaitResult(this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
