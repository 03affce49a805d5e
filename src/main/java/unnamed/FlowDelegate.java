/*
 * A read-only wrapper over a mutable state source. collect and getValue forward to the wrapped
 * source. fuse keeps this wrapper for buffer settings it already satisfies and otherwise hands off
 * to ResultWrapper.fuseShared.
 */
package unnamed;

public final class FlowDelegate implements StateSource, FlowSource, FusibleSource {
    /**
     * The field is typed as StateSource even though a MutableStateSource is passed in, so code
     * that goes through this class reaches only the read methods.
     */
    public final StateSource delegate;

    public FlowDelegate(MutableStateSource delegate) {
        this.delegate = delegate;
    }

     @Override
     public final FlowSource fuse(ContextChain context, int capacity, OverflowPolicy overflow) {
         return (((capacity >= 0 && capacity < 2) || capacity == -2) && overflow == OverflowPolicy.DROP_OLDEST) ? this : ResultWrapper.fuseShared(this, context, capacity, overflow);
     }

    @Override
    public final Object collect(Emitter emitter, Continuation2 continuation) {
        return delegate.collect(emitter, continuation);
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }
}
