/*
 * Runs tasks on a wrapped executor. If that executor throws RejectedExecutionException, the
 * exception goes to the handler instead of the caller, and the task does not run.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class FallbackExecutor implements Executor {

    public final Executor delegate;
    public final RejectionHandler rejectionHandler;

    public FallbackExecutor(RejectionHandler rejectionHandler, Executor executor) {
        this.delegate = executor;
        this.rejectionHandler = rejectionHandler;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Only rejection is caught, so any other exception from the delegate still reaches the
        // caller.
        try {
            delegate.execute(runnable);
        } catch (RejectedExecutionException e) {
            rejectionHandler.handleRejection(e);
        }
    }
}
