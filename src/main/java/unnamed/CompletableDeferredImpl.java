/*
 * A completable deferred with no parent. It can be failed through completeExceptionally, and await
 * hands the scope to awaitResult.
 */
package unnamed;

public final class CompletableDeferredImpl extends DeferredBase implements LifecycleListener {
    public CompletableDeferredImpl() {
        super(true);
        initParent(null);
    }

    public final boolean completeExceptionally(Throwable throwable) {
        // Returns tryComplete's result, so whether this call completed the deferred is reported to
        // the caller.
        return tryComplete(new CompletionState(false, throwable));
    }

    @Override
    public final Object await(AwaitScope internalContext) {
        return awaitResult(internalContext);
    }

    @Override
    public final AwaitFlow getOnAwait() {
        return new ReferenceCleaner(
                this,
                AwaitRegistration.INSTANCE,
                AwaitResultProcessor.INSTANCE,
                null
        );
    }
}
