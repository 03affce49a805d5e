/*
 * Suspension frame for CollectingFlow.collect that holds its state between suspension points.
 */
package unnamed;

public final class CollectContinuation3 extends ContinuationImpl {
    public ValueCollector flow;
    public Object result;
    public int label;
    public final CollectingFlow source;

    public CollectContinuation3(CollectingFlow source, Continuation2 continuation2) {
        super(continuation2);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Sets label's top bit and re-enters collect with this frame, passing null as the
        // collector.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.collect(null, this);
    }
}
