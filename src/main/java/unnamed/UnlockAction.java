/*
 * Three-argument callback that releases a SelectInstance lock, chosen by kind. Kind 0 unlocks with
 * the stored value. Any other kind treats value as a LockWaiter and releases on behalf of its
 * owner.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UnlockAction implements TripleArgInvoker {
    public final SelectInstance lock;
    public final Object value;
    public final int kind;

    public UnlockAction(SelectInstance selectInstance, Object obj, int i) {
        this.kind = i;
        this.lock = selectInstance;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object throwable, Object unit, Object k) {
        int i = this.kind;
        Unit unit2 = Unit.INSTANCE;
        final Object value = this.value;
        final SelectInstance lock = this.lock;
        switch (i) {
            case 0: {
                // The arguments are only cast here, and an argument of another type throws
                // ClassCastException.
                Throwable th = (Throwable) throwable;
                ContextChain context = (ContextChain) k;
                lock.unlock(value);
                return unit2;
            }
            default: {
                LockWaiter waiter = (LockWaiter) value;
                Throwable th = (Throwable) throwable;
                Unit unitValue = (Unit) unit;
                ContextChain context = (ContextChain) k;
                AtomicReferenceFieldUpdater ownerUpdater = SelectInstance.ownerUpdater;
                Object owner = waiter.owner;
                // Hand ownership to the waiter before releasing the lock on its behalf.
                ownerUpdater.set(lock, owner);
                // Unlocks with the same owner just written, so the stored owner and the unlock
                // argument match.
                lock.unlock(owner);
                return unit2;
            }
        }
    }
}
