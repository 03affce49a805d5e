/*
 * A Runnable whose work is picked by kind, with payload and target holding that kind's inputs.
 * Kind 3 is a worker that drains a SequentialExecutor's queue, one task at a time. Kinds 13 and 16
 * report the asyncTimeout status to a query listener or a product request's session. Kind 14
 * passes a billing result to the broadcast manager's listener. Kind 15 cancels an unfinished
 * future and runs a fallback, and any other kind hands a setup result to the setup listener.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.Level;

/**
 * Library code (Guava SequentialExecutor worker, kind 3; Play Billing client timeouts and listener
 * dispatch, kinds 13 to 17) that R8 merged into TaskRunnable; kept apart because its library internals
 * are not in this tree; not built.
 * App-side constructions of these kinds: SequentialExecutor.java:26 (kind 3), the inlined purchase query
 * in MultiCallbackHandlerLibraryCases (kind 13), DispatchHandlerLibraryCases (kind 17).
 */
final class TaskRunnableLibraryCases implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final because kind 3 reuses it for the task now running, which toString reports.
     */
    public Object payload;

    TaskRunnableLibraryCases(int i, Object o, Object o1) {
        kind = i;
        payload = o;
        target = o1;
    }

    /**
     * Worker constructor: payload starts null, so toString shows the executor's state until a task
     * is taken.
     */
    public TaskRunnableLibraryCases(SequentialExecutor executor) {
        kind = 3;
        this.target = executor;
    }

    // Worker states: 1 = idle, 4 = running
    public void drainQueue() {
        // Set once this worker has claimed the executor. Later passes through the loop then skip
        // the claim and only poll.
        boolean running = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SequentialExecutor) target).queue) {
                    if (!running) {
                        SequentialExecutor sequentialExecutorVar = (SequentialExecutor) target;
                        // State 4 means another worker is already draining, so this one leaves at
                        // once. That keeps the queue's tasks from running in parallel.
                        if (sequentialExecutorVar.workerRunningState != 4) {
                            sequentialExecutorVar.workerRunCount++;
                            running = true;
                            sequentialExecutorVar.workerRunningState = 4;
                        } else {
                            return;
                        }
                    }
                    // Polled under the queue lock. On an empty queue the state drops back to 1 and
                    // the worker ends, so a later submit has to start a worker again.
                    payload = ((SequentialExecutor) target).queue.poll();
                    if (payload == null) {
                        ((SequentialExecutor) target).workerRunningState = 1;
                        return;
                    }
                }
                // Clears the thread's interrupt flag before each task so one task's interrupt does
                // not reach the next. The flags are gathered and restored in the outer finally.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (Exception e) {
                    // An Exception is logged and the loop goes on to the next task; an Error
                    // escapes to run().
                    SequentialExecutor.log.get().log(Level.SEVERE, "Exception while executing runnable " + payload, e);
                } finally {
                    // Cleared so toString stops naming a task that has finished.
                    payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
    // The cases cut from TaskRunnable.run().
    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // Without this reset an Error would leave the state at 4, and every later
                    // worker would return at once.
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).workerRunningState = 1;
                    }
                    throw e;
                }
            case 13:
                BillingClientHolder client = (BillingClientHolder) payload;
                QueryResultListener callback = (QueryResultListener) target;
                zzjs fromActionResult = zzjs.EXECUTE_ASYNC_TIMEOUT;
                BillingStatus billingResult = BillingStatusCodes.asyncTimeout;
                // Logged with code 9, and the listener then gets the asyncTimeout status.
                client.logFailure(9, billingResult, fromActionResult);
                callback.onResult(billingResult, zzca.zzk());
                return;
            case 14:
                BillingClientHolder client2 = (BillingClientHolder) payload;
                BillingStatus billingResult1 = (BillingStatus) target;
                MultiCallbackHandler multiCallbackHandler = (MultiCallbackHandler) client2.broadcastManager.listener;
                BroadcastManager manager = client2.broadcastManager;
                if (multiCallbackHandler != null) {
                    ((MultiCallbackHandler) manager.listener).handleResult(billingResult1, null);
                } else {
                    // Without a listener the result is only logged.
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            case 15:
                Future future = (Future) payload;
                // A future that has already finished or been cancelled needs no timeout handling.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable2 = (Runnable) target;
                // Cancelled with interruption; the fallback runs only when one was given.
                future.cancel(true);
                zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 16:
                BillingClientHolder client3 = (BillingClientHolder) payload;
                ProductDetailsRequest request = (ProductDetailsRequest) target;
                zzjs fromActionResult2 = zzjs.EXECUTE_ASYNC_TIMEOUT;
                BillingStatus billingResult2 = BillingStatusCodes.asyncTimeout;
                client3.logFailure(7, billingResult2, fromActionResult2);
                List productDetailList = zzca.zzk();
                zzca.zzk();
                BillingSession session = request.callback;
                ProductInfo productDetails = null;
                // The branch follows asyncTimeout's code. A code of 0 gives onProductLoaded with
                // the list's first item, or null on an empty list; any other code gives onError
                // with the status message.
                if (billingResult2.code == 0) {
                    if (!productDetailList.isEmpty()) {
                        productDetails = (ProductInfo) productDetailList.get(0);
                    }
                    session.onProductLoaded(productDetails);
                    return;
                }
                session.onError(billingResult2.message);
                return;
            // Covers kind 17 and every other kind. Any Throwable from the setup listener is caught
            // and logged, so it never leaves run().
            default:
                DispatchHandler handler = (DispatchHandler) payload;
                BillingStatus billingResult3 = (BillingStatus) target;
                try {
                    ((BillingClientHolder) handler.target).setupListener.onSetupFinished(billingResult3);
                    return;
                } catch (Throwable e) {
                    zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", e);
                    return;
                }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                Runnable running = (Runnable) this.payload;
                // A task in progress is shown in place of the state.
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                // Maps 1 to IDLE, 2 to QUEUING, 3 to QUEUED and 4 to RUNNING, and any other value
                // to "null". For example, state 3 gives "SequentialExecutorWorker{state=QUEUED}".
                return "SequentialExecutorWorker{state=" + (((SequentialExecutor) this.target).workerRunningState != 1 ? ((SequentialExecutor) this.target).workerRunningState != 2 ? ((SequentialExecutor) this.target).workerRunningState != 3 ? ((SequentialExecutor) this.target).workerRunningState != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE") + "}";
            default:
                return super.toString();
        }
    }
}
