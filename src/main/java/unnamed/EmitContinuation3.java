/*
 * Continuation that, when resumed, stores the result, sets the top bit of label and calls
 * flow.emit(null, this) with itself.
 */
package unnamed;

public final class EmitContinuation3
		extends BaseContinuation {

	public Object result;
	public int label;

	public FlowCollector flowRef;
	public Object pending;
	public final FlowCollector flow;

	public EmitContinuation3(FlowCollector flow,
			AwaitScope completion) {
		super(completion);
		this.flow = flow;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label |= Integer.MIN_VALUE;
		return flow.emit(null, this);
	}
}
