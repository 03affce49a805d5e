/*
 * When its job completes, this node passes its stored DeferredBase and UnitValue.INSTANCE to the
 * listener's isSameItem, whatever throwable it receives.
 */
package unnamed;

public final class CompletionCallback extends CompletionNode
{
    public final DeferredBase context;
    public final ObservableListener completer;

    public CompletionCallback(DeferredBase deferred, ObservableListener observablelistener)
    {
        context = deferred;
        completer = observablelistener;
    }

    @Override
    public final boolean handlesCancellation()
    {
        // Returning false marks this node as not handling cancellation separately.
        return false;
    }

    @Override
    public final void onComplete(Throwable throwable)
    {
        DeferredBase deferred = context;
        UnitValue unit = UnitValue.INSTANCE;
        completer.isSameItem(deferred, unit);
        return;
    }
}
