/*
 * Continuation for resuming a FlowCollector's emit: it stores the resumed value, sets the sign bit
 * of state, and calls emit again with itself, leaving the lower bits of state unchanged.
 */
package unnamed;

final public class EmitContinuation extends BaseContinuation {
    public Object value;
    public int state;
    public final FlowCollector owner;

    public EmitContinuation(FlowCollector collector, AwaitScope continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
