package unnamed;

// Continuation of a suspended emit call; resuming re-enters emit on the wrapped collector
public final class EmitContinuation2 extends BaseContinuation {
    public final ValueCollector flow;
    public int label;
    public Emitter collector;
    public Object savedState;
    public Object result;

    public EmitContinuation2(ValueCollector target, AwaitScope frame) {
        super(frame);
        this.flow = target;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
