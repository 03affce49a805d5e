/*
 * Adapts a SourceStream to the stream interfaces by collecting straight from it. Buffering
 * requests are routed to a shared fusion helper.
 */
package unnamed;

public final class FlowWrapper implements FusibleStream, z30, CancellableStream {
    public final SourceStream delegate;

    public FlowWrapper(SourceStream source) {
        this.delegate = source;
    }

    @Override
    public final z30 buffer(ContextChain contextChain, int i, OverflowStrategy overflowStrategy) {
        // The helper gets this wrapper along with the context, capacity and overflow strategy.
        return ResultWrapper.fuseStream(this, contextChain, i, overflowStrategy);
    }

    @Override
    public final Object collect(Emitter emitter, AwaitScope awaitScope) {
        this.delegate.collect(emitter, awaitScope);
        // Always reports suspension to the caller
        return zo.COROUTINE_SUSPENDED;
    }
}
