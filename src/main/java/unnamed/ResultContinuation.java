/*
 * Continuation that stores the value it is resumed with and re-enters FlowOwner.execute with
 * itself.
 */
package unnamed;

public final class ResultContinuation extends BaseContinuation {
    public final FlowOwner owner;
    public Object result;
    public int state;

    public ResultContinuation(FlowOwner flowOwner, BaseContinuation completion) {
        super(completion);
        owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of state and keeps its lower bits.
        state |= Integer.MIN_VALUE;
        Object outcome = FlowOwner.execute(owner, this);
        // The suspension marker is passed back unchanged; any other outcome is wrapped in a
        // SuccessResult.
        if (outcome == CoroutineState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new SuccessResult(outcome);
    }

}
