/*
 * Holds the suspension state for CollectFlow.collect. Its fields keep the values that live across
 * suspension points. On resumption, invokeSuspend stores the result, sets the sign bit of label
 * and re-enters collect with this continuation.
 */
package unnamed;

public final class CollectContinuation2 extends BaseContinuation {

    public Object result;
    public int label;

    public CollectFlow owner;
    public Emitter sink;
    public Throwable exception;
    public long lastValue;
    public final CollectFlow flow;

    public CollectContinuation2(CollectFlow collectFlow, AwaitScope completion) {
        super(completion);
        this.flow = collectFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.collect(null, this);
    }
}
