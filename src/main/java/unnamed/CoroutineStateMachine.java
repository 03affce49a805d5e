/*
 * Continuation frame for ScheduleQueue.execute. On resumption it stores the result, flags the
 * label and calls execute again with itself.
 */
package unnamed;

public final class CoroutineStateMachine extends BaseContinuation {
    public ScheduleQueue spilledQueue;
    public Object result;
    public int label;
    public final ScheduleQueue owner;

    public CoroutineStateMachine(ScheduleQueue scheduleQueue, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = scheduleQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resumed, while the lower bits keep the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
