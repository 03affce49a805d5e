/*
 * Coroutine base that is also its own job: it links to the parent context's job, carries a context
 * made of the parent's plus itself, launches a block through startCoroutine and turns each
 * resumeWith result into a completion state. onCompletionState then sends a plain success to
 * onSuccessValue and a CompletionState to onCancelled, both empty hooks for subclasses.
 */
package unnamed;

import kotlinx.coroutines.Job;

public abstract class AbstractCoroutine extends DeferredBase implements AwaitScope, CoroutineContextProvider {
    public final ContextChain context;

    public AbstractCoroutine(ContextChain parentContext, boolean active) {
        super(active);
        // The parent's job, found by ReminderList.jobKey, is attached before this object is added
        // to the context on the next line.
        attachParent((Job) parentContext.get(ReminderList.jobKey));
        this.context = parentContext.plus(this);
    }

    @Override
    public final void onCancellation(ExceptionWithCode exc) {
        Outcome.handleException(this.context, exc);
    }

    @Override
    public final void onCompletionState(Object obj) {
        if (!(obj instanceof CompletionState)) {
            onSuccessValue(obj);
            return;
        }
        CompletionState completionState = (CompletionState) obj;
        Throwable cause = completionState.cause;
        // the flag inside the completion state is read atomically
        onCancelled(UnsafeHolder.unsafe.getIntVolatile(completionState, CompletionState.handledOffset) != 0, cause);
    }

    public void onCancelled(boolean handled, Throwable cause) {
    }

    public void onSuccessValue(Object value) {
    }

    /**
     * Behaviour depends on the start ordinal: 0 resumes the intercepted continuation cancellably,
     * 1 does nothing, 2 resumes it with Unit at the end of the method, 3 calls the block directly
     * on this thread, and any other ordinal is reported as unreachable.
     */
    public final void startCoroutine(StartMode start, AbstractCoroutine receiver, FoldOperation block) {
        int ordinal = start.ordinal();
        Unit unit = Unit.INSTANCE;
        if (ordinal == 0) {
            try {
                ContinuationResumer.resumeCancellable(Outcome.intercepted(Outcome.createContinuation(receiver, this, block)), unit);
                return;
            } catch (Throwable th) {
                // A failure while starting completes the coroutine with the error and is still
                // rethrown to the caller.
                resumeWith(new ResultFailure(th));
                throw th;
            }
        }
        if (ordinal == 1) {
            return;
        }
        if (ordinal != 2) {
            if (ordinal != 3) {
                ErrorReporter2.unreachable();
                return;
            }
            try {
                ContextChain context = this.context;
                // The context is restored on both the normal and the throwing path of the direct
                // call.
                Object previous = ContextOps.updateContext(context, null);
                try {
                    LogLevels.checkArity(2, block);
                    Object result = block.invoke(receiver, this);
                    ContextOps.restoreContext(context, previous);
                    if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                        resumeWith(result);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    ContextOps.restoreContext(context, previous);
                    throw th;
                }
            } catch (Throwable th) {
                // Errors from the direct call complete the coroutine as a failure instead of
                // reaching the caller.
                resumeWith(new ResultFailure(th));
                return;
            }
        }
        Outcome.intercepted(Outcome.createContinuation(receiver, this, block)).resumeWith(unit);
    }

    @Override
    public final ContextChain getContext() {
        return this.context;
    }

    @Override
    public final ContextChain getCoroutineContext() {
        return this.context;
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = ResultSupport.exceptionOrNull(obj);
        if (exception != null) {
            obj = new CompletionState(false, exception);
        }
        Object state = tryMakeCompleting(obj);
        // On the waitingChildren marker afterResume is not called now; any other returned state
        // goes to it at once.
        if (state == CollectionCopies.waitingChildren) {
            return;
        }
        afterResume(state);
    }
}
