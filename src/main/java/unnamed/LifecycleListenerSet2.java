/*
 * Holds a set of LifecycleObserver2 listeners and relays the start, stop and destroy events of an
 * androidx Lifecycle to them. The constructor registers this object as an observer, and the
 * annotated methods then receive each event and forward it to every listener present at that
 * moment. A listener added later is brought up to date at once from the lifecycle's current state.
 * After the destroy event this object unregisters itself, so no further events arrive.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;

public final class LifecycleListenerSet2 implements ListenerLifecycle, LifecycleObserver {
    /**
     * Raw set, so adding a listener that is already present stores no second copy, but addListener
     * still sends that listener the current-state callback.
     */
    public final HashSet listeners;
    public final Lifecycle lifecycle;

    public LifecycleListenerSet2( Lifecycle lifecycle) {
        this.listeners = new HashSet();
        this.lifecycle = lifecycle;
        // Registration makes the lifecycle call the @OnLifecycleEvent methods below; until this
        // line runs, no events are forwarded.
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener( LifecycleObserver2 listener) {
        this.listeners.add(listener);
        // Current state is replayed: DESTROYED gives onDestroy, STARTED or RESUMED gives onStart,
        // and INITIALIZED or CREATED gives onStop. The listener is still stored after DESTROYED,
        // but it receives nothing more because this observer has already been removed.
        if (this.lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        }
        else if (this.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
           listener.onStart();
        }
        else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener( LifecycleObserver2 listener) {
        this.listeners.remove(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy( LifecycleOwner owner) {
        // Loops over what SnapshotUtil.snapshot returns, not over the live field, while each
        // element is cast to LifecycleObserver2.
        for (final Object o : SnapshotUtil.snapshot(this.listeners)) {
            ((LifecycleObserver2)o).onDestroy();
        }
        // Unregistering after the listeners are told ensures that this object receives no events
        // after destruction.
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart( LifecycleOwner owner) {
        for (final Object o : SnapshotUtil.snapshot(this.listeners)) {
            ((LifecycleObserver2)o).onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop( LifecycleOwner owner) {
        for (final Object o : SnapshotUtil.snapshot(this.listeners)) {
            ((LifecycleObserver2)o).onStop();
        }
    }
}
