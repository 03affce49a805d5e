/*
 * Adapts three kinds of cancellation targets to the CancellationHandler callback, with kind
 * choosing how target is read. Kind 0 cancels a ScheduledFuture without interrupting it, kind 1
 * passes the cause to a DatabaseAction, and any other kind disposes a DisposableHandle. toString
 * labels each case the same way.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerWrapper implements CancellationHandler {
    /**
     * Must match the runtime type of target; otherwise the casts in onCancellation and toString
     * throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CancelHandlerWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.target = delegate;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        switch (kind) {
            case 0:
                ((ScheduledFuture) this.target).cancel(false);
                return;
            case 1:
                ((DatabaseAction) this.target).invoke(cause);
                return;
            default:
                ((DisposableHandle) this.target).dispose();
                return;
        }
    }

    @Override
    public final String toString() {
        Object target = this.target;
        switch (kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture)target) + "]";
            case 1:
                // Shows the action's simple class name plus this wrapper's hex address, so two
                // wrappers of one action class can be told apart.
                return "CancelHandler.UserSupplied[" + ((DatabaseAction)target).getClass().getSimpleName() + "@" + Checks.hexAddress(this) + "]";
            default:
                return "DisposeOnCancel[" + ((DisposableHandle)target) + "]";
        }
    }
}
