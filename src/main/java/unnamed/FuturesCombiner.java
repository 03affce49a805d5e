/*
 * Combines a collection of input futures into one aggregate. init completes at once for an empty
 * collection. Otherwise it handles each input as it finishes, either inline or through a listener.
 * Each finished input decrements a shared remaining count, and the one that reaches zero calls
 * combine() and then updateState(2). In all-must-succeed mode, results reach combineResult by
 * index as they arrive; otherwise values, if collected, are read in one pass at the end. afterDone
 * cancels the inputs when the aggregate itself is cancelled.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;

public abstract class FuturesCombiner extends AggregateState {

    public static final LazyLogger logger = new LazyLogger(FuturesCombiner.class);

    /**
     * Inputs in index order. This is set to null when an input is cancelled, so afterDone then
     * skips cancelling and pendingToString stops listing them.
     */
    public ReadOnlyCollection futures;
    /**
     * When true, results are combined as each arrives and a failure is offered to setException;
     * when false, failures are only logged if they are Errors.
     */
    public final boolean allMustSucceed;
    /**
     * Only read when allMustSucceed is false; if it is false there too, inputs just count down and
     * no value is read.
     */
    public final boolean collectValues;

    @Override
    public final void afterDone() {
        super.afterDone();
        ReadOnlyCollection currentFutures = this.futures;
        updateState(1);
        // Each input is cancelled with the aggregate's own interrupt flag; inputs that are already
        // done ignore the call.
        if (currentFutures != null & isCancelled()) {
            boolean wasInterrupted = wasInterrupted();
            Iterator it = currentFutures.readOnlyIterator();
            while (it.hasNext()) {
                ((Future) it.next()).cancel(wasInterrupted);
            }
        }
    }

    public abstract void combine();

    public abstract void combineResult(int i, Object obj);

    public final void handleException(Throwable th) {
        th.getClass();
        String str = "Input Future failed with Error";
        // Taken only when the aggregate cannot take this failure because it is already done. The
        // failure is then logged unless some link in its cause chain has been seen before.
        if (this.allMustSucceed && !setException(th)) {
            Set set = this.seenExceptions;
            if (set == null) {
                // A set backed by ConcurrentHashMap, so failures from several inputs can be added
                // at once.
                Set<Throwable> newSeenExceptions = Collections.newSetFromMap(new ConcurrentHashMap());
                newSeenExceptions.getClass();
                if (!isCancelled()) {
                    Throwable failure = tryInternalFastPathGetFailure();
                    Objects.requireNonNull(failure);
                    // Seeds the set with the aggregate's own failure chain, so the failure that
                    // finished it is not logged again. Adding stops at a null cause, or at a
                    // throwable already present, which ends cause cycles.
                    while (failure != null && newSeenExceptions.add(failure)) {
                        failure = failure.getCause();
                    }
                }
                AggregateState.ATOMIC_HELPER.initSeenExceptions(this, newSeenExceptions);
                // The field is read again instead of using newSeenExceptions, so the code uses
                // whatever set the field ended up holding.
                Set set2 = this.seenExceptions;
                Objects.requireNonNull(set2);
                set = (Set) set2;
            }
            // Log only when the whole causal chain has not been seen before
            Throwable th2 = th;
            // Example: th has cause c. If neither is in the set, both are added, th2 becomes null
            // and th is logged here. If c was already there, the loop breaks and th is logged
            // below only if it is an Error.
            while (true) {
                if (th2 == null) {
                    // An Error gets the generic Error message and is not logged a second time,
                    // because this path returns.
                    String message = !(th instanceof Error)
                            ? "Got more than one input Future failure. Logging failures after the first" : str;
                    logger.getLogger().log(Level.SEVERE, message, th);
                    return;
                }
                if (!set.add(th2)) {
                    break;
                }
                th2 = th2.getCause();
            }
        }
        if (th instanceof Error) {
            logger.getLogger().log(Level.SEVERE, "Input Future failed with Error", th);
        }
    }

    public final void init() {
        // init must run after construction, with the collection still non-null. An empty
        // collection calls combine() directly, since no input would ever count remaining down.
        Objects.requireNonNull(this.futures);
        if (this.futures.isEmpty()) {
            combine();
            return;
        }
        ReadOnlyCollection allFutures = this.futures;
        InlineExecutor executor = InlineExecutor.INSTANCE;
        if (!this.allMustSucceed) {
            // One DispatchRunnable is shared by every input. Values are read only when the last
            // input counts down.
            ReadOnlyCollection valueFutures = this.collectValues ? allFutures : null;
            DispatchRunnable dispatchRunnable = new DispatchRunnable(0, this, valueFutures);
            Iterator it = allFutures.readOnlyIterator();
            while (it.hasNext()) {
                final ListenableFuture listenableFuture = (ListenableFuture) it.next();
                if (listenableFuture.isDone()) {
                    // An input that is already done counts down at once; if it is the last one,
                    // this call reads every value.
                    collectFutures(valueFutures);
                } else {
                    listenableFuture.addListener(dispatchRunnable, executor);
                }
            }
            return;
        }
        // The index follows iteration order and travels with each listener, so combineResult can
        // place each result.
        int i = 0;
        Iterator it2 = allFutures.readOnlyIterator();
        while (it2.hasNext()) {
            final ListenableFuture listenableFuture2 = (ListenableFuture) it2.next();
            int i2 = i + 1;
            if (listenableFuture2.isDone()) {
                processCompleted(i, listenableFuture2);
            } else {
                listenableFuture2.addListener(new IndexedFutureListener(i, this, 0, listenableFuture2), executor);
            }
            i = i2;
        }
    }

    public final void processCompleted(int i, ListenableFuture listenableFuture) {
        try {
            // A cancelled input clears futures first, so cancel(false) on the aggregate does not
            // cancel the other inputs through afterDone.
            if (listenableFuture.isCancelled()) {
                this.futures = null;
                cancel(false);
            } else {
                try {
                    combineResult(i, Checks.getDone(listenableFuture));
                } catch (ExecutionException e) {
                    // The cause is reported instead of the ExecutionException wrapper.
                    handleException(e.getCause());
                } catch (Throwable th) {
                    handleException(th);
                }
            }
        } finally {
            // Counts this input down even if combineResult or handleException throws.
            collectFutures(null);
        }
    }

    public abstract void updateState(int i);

    public final void collectFutures(ReadOnlyCollection valueFutures) {
        // Atomic decrement of the count set to the input size in the constructor. With 3 inputs,
        // the third call sees 0 and finishes the aggregate.
        int remainingCount = AggregateState.ATOMIC_HELPER.decrementAndGetRemainingCount(this);
        int i = 0;
        AdLoader.checkState(remainingCount >= 0, "Less than 0 remaining futures");
        // Only the last completed input future finishes the combination
        if (remainingCount == 0) {
            if (valueFutures != null) {
                Iterator it = valueFutures.readOnlyIterator();
                while (it.hasNext()) {
                    Future future = (Future) it.next();
                    if (!future.isCancelled()) {
                        try {
                            combineResult(i, Checks.getDone(future));
                        } catch (ExecutionException e) {
                            handleException(e.getCause());
                        } catch (Throwable th) {
                            handleException(th);
                        }
                    }
                    // Cancelled inputs still advance i, so each index matches the input's
                    // position.
                    i++;
                }
            }
            // The seen set is dropped before combine() and updateState(2) finish the aggregate.
            this.seenExceptions = null;
            combine();
            updateState(2);
        }
    }

    @Override
    public final String pendingToString() {
        ReadOnlyCollection currentFutures = this.futures;
        if (currentFutures != null) {
            return "futures=" + currentFutures;
        }
        return super.pendingToString();
    }

    public FuturesCombiner(ReadOnlyCollection futures, boolean allMustSucceed, boolean collectValues) {
        super();
        int size = futures.size();
        seenExceptions = null;
        // remaining starts at the input count. seenExceptions stays null until the first failure
        // that cannot be set on the aggregate.
        remaining = size;
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.collectValues = collectValues;
    }
}
