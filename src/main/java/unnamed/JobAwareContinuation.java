/*
 * Continuation frame for FlowOwner.observe. It keeps the owner, snapshot, state and job across
 * suspension points.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class JobAwareContinuation extends BaseContinuation {
    public FlowOwner spilledOwner;
    public StateSnapshot snapshot;
    public OwnerState state;
    public Job job;
    public Object result;
    public int label;
    public final FlowOwner owner;

    public JobAwareContinuation(FlowOwner flowOwner, AwaitScope continuation) {
        super(continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumption calls observe again with this frame and reports suspended, whatever observe
        // returns.
        FlowOwner.observe(this.owner, null, this);
        return SuspensionState.COROUTINE_SUSPENDED;
    }
}
