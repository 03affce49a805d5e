/*
 * A continuation for a suspending call. On resume it stores the result, sets label's sign bit, and
 * re-enters CollectionCopies.copy.
 */
package unnamed;

public final class SuspendStateMachine extends BaseContinuation {
	public CborContext holder;
	public Object result;
	public int label;

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return CollectionCopies.copy(null, null, this);
	}

	public SuspendStateMachine(AwaitScope awaitscope) {
		super(awaitscope);
	}
}
