/*
 * Cache value reference that stands in for an entry while its value loads. It keeps the previous
 * reference in current, starting as CacheSupport.UNSET, and delegates get, isActive and getWeight
 * to it, while settable receives the new result. reload loads from scratch when there is no old
 * value, or otherwise asks the loader to reload from it. Any failure is stored in a future and not
 * thrown. waitForValue blocks on settable.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public final class LoadingValueRef implements CacheValueReference
{
    /**
     * Volatile so readers on other threads see the swap to UNSET that setValue(null) makes.
     */
    public volatile CacheValueReference current;
    /**
     * Started at the beginning of every reload call.
     */
    public final LoadTimer reloadLock;
    public final SettableResultFuture settable;

    public LoadingValueRef() {
        final UnsetValueReference unset = CacheSupport.UNSET;
        settable = new SettableResultFuture();
        reloadLock = new LoadTimer();
        this.current = unset;
    }

    @Override
    public void setValue( final Object value) {
        // A non-null value completes settable; null leaves settable untouched and drops the old
        // reference by resetting current to UNSET.
        if (value != null) {
            this.settable.set(value);
        }
        else {
            this.current = CacheSupport.UNSET;
        }
    }

    public ListenableFuture reload( final Object o, final CacheLoader cacheLoader) {
        try {
            this.reloadLock.start();
            final Object value = this.current.get();
            // A null from current, as when nothing was loaded before, means there is no old value
            // to reload from, so a full load is done.
            if (value == null) {
                final Object load = cacheLoader.load( o);
                // If settable accepts the loaded value it is returned; if it declines, the same
                // value is given back in a separate immediate future.
                if (this.settable.set(load)) {
                    return this.settable;
                }
                return FutureFactory.immediateFuture(load);
            }
            final ListenableFuture reload = cacheLoader.reload( o, value);
            // A loader that returns no future yields the shared CompletedFuture.NULL in its place.
            if (reload == null) {
                return CompletedFuture.NULL;
            }
            // The reload result passes through FunctionAdapter bound to this reference, and runs
            // on the thread that completes the reload future.
            return FutureTransforms.transform(reload, new FunctionAdapter( this, 0), SameThreadExecutor.INSTANCE);
        }
        catch (final Throwable exception) {
            final AbstractResultFuture setException;
            // The exception goes into settable if it takes it, or else into a new
            // PlainSettableFuture, so the caller always gets a failed future back and never a
            // throw.
            if (this.settable.setException(exception)) {
                setException = this.settable;
            }
            else {
                setException = new PlainSettableFuture();
                setException.setException(exception);
            }
            // Sets the interrupt flag again so that code further up can still see that the thread
            // was interrupted.
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return setException;
        }
    }

    @Override
    public Object waitForValue() {
        // Waits on the pending result, not on current.
        return FutureUtils.getUninterruptibly(this.settable);
    }

    @Override
    public CacheEntry getEntry() {
        return null;
    }

    @Override
    public CacheValueReference copyFor( final ReferenceQueue referenceQueue, final Object o, final CacheEntry entry) {
        // The same instance is returned for any queue or key, so one loading placeholder is
        // shared.
        return this;
    }

    @Override
    public boolean isLoading() {
        // Always true, whatever current holds, because this type exists only while a load is
        // pending.
        return true;
    }

    @Override
    public boolean isActive() {
        return this.current.isActive();
    }

    @Override
    public int getWeight() {
        return this.current.getWeight();
    }

    @Override
    public Object get() {
        return this.current.get();
    }
}
