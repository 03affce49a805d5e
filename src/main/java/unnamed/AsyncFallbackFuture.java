package unnamed;

/**
 * A future whose result comes from applying an asynchronous fallback function
 * to the failure of the input future.
 */
public final class AsyncFallbackFuture extends TransformerFuture
{
    public AsyncFallbackFuture(FutureHandle type, Class exceptionType, Object function)
    {
        super(type, exceptionType, function);
    }

    @Override
    public final Object fn(Object function, Throwable throwable)
    {
        final ObservableFuture future;
        // The fallback must return a future; a null result is rejected here, and
        // immediateFuture(null) is the way to yield null.
        NullChecks.checkNotNull((future = ((FallbackFunction) function)
                .apply(throwable)),
                "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return future;
    }

    @Override
    public final void setDelegate(Object output)
    {
        // The fallback's future becomes this future's output.
        setFuture((ObservableFuture) output);
    }
}
