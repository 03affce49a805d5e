/*
 * Flow wrapper that collects its upstream through a DistinctCollector. Each collect call gets a
 * fresh holder seeded with the NOT_SET marker, so no state carries over between collections.
 */
package unnamed;

public final class DistinctFlow implements Flow {
    public final Flow upstream;

    public DistinctFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override // unnamed.Flow
    public final Object collect(Emitter collector, AwaitScope continuation) {
        CborContext local = new CborContext();
        local.value = CollectionUtils.NOT_SET;
        DistinctCollector distinctCollector = new DistinctCollector(this, local, collector);
        Object result = this.upstream.collect(distinctCollector, continuation);
        // A suspension marker from upstream is passed up unchanged; any other result means
        // collection finished, and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
