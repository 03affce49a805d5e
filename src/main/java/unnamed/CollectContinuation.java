/*
 * Resumable state for a collect call on a StateHolder. The public fields keep values across a
 * suspension, and invokeSuspend re-enters flow.collect with this object when the coroutine
 * resumes.
 */
package unnamed;

public final class CollectContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public StateHolder sourceFlow;
    public Emitter collector;
    public CollectorSlot sharedState;
    public final StateHolder flow;

    public CollectContinuation(StateHolder owner, Continuation2 $super) {
        super($super);
        flow = owner;
    }

     @Override
     public final Object invokeSuspend(Object $result) {
         result = $result;
         // The top bit of label is set before re-entry, so label reads as negative on every
         // resume.
         label |= Integer.MIN_VALUE;
         return flow.collect(null, this);
     }
}
