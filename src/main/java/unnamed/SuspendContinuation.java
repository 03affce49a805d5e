/*
 * Continuation for a suspended receiveSuspend call on a BufferedReceiver. When resumed, it records
 * the result and calls receiveSuspend again, passing itself. A suspended marker passes straight
 * through, and any other outcome is wrapped in a ReceiveResult.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final BufferedReceiver owner;

    public SuspendContinuation(BufferedReceiver receiver, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.receiveSuspend(null, 0, 0L, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ReceiveResult(outcome);
    }
}
