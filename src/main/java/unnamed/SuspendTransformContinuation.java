/*
 * Continuation frame for DistinctCollector.emit. On resume it saves the result, sets the label's
 * sign bit and calls emit again with a null value and this frame, so emit continues from its saved
 * step.
 */
package unnamed;

public final class SuspendTransformContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public DistinctCollector savedCollector;
    public final DistinctCollector collector;

    public SuspendTransformContinuation(DistinctCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed frame, and the lower bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
