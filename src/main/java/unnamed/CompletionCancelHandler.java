/*
 * Completion node that runs when a child completes or is cancelled, and decides whether the owning
 * DeferredBase must keep waiting or can finish. It asks for the child after key and hands it to
 * tryWaitForChild. If there is no such child, or it is not accepted, it closes the state's node
 * list with a CloseMarker of kind 2 and looks again. The second lookup catches a child attached
 * between the first lookup and the close. Only when that also fails is the final state computed
 * and passed to afterCompletion.
 */
package unnamed;

public final class CompletionCancelHandler extends CompletionNode {
    public final DeferredBase owner;
    public final ChildNode key;
    public final FinishingState result;
    public final Object value;

    public CompletionCancelHandler(DeferredBase owner, FinishingState result, ChildNode key, Object value) {
        this.owner = owner;
        this.result = result;
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onCancel(Throwable cause) {
        FinishingState result = this.result;
        Object boxed = this.value;
        ChildNode child = DeferredBase.nextChild(key);
        DeferredBase deferredBase = this.owner;
        if (child == null || !deferredBase.tryWaitForChild(result, child, boxed)) {
            result.nodeList.close(new CloseMarker(2), 2);
            ChildNode childAgain = DeferredBase.nextChild(key);
            if (childAgain == null || !deferredBase.tryWaitForChild(result, childAgain, boxed)) {
                deferredBase.afterCompletion(deferredBase.finalizeState(result, boxed));
            }
        }
    }
}
