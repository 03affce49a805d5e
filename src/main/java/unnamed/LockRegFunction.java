/*
 * A shared three-argument function that registers a select clause on a CoroutineMutex. It first
 * reports when the given owner already holds the lock. Otherwise it takes a free permit and
 * signals acquisition at once, or queues a LockRegistration to be notified later.
 */
package unnamed;

import java.util.Objects;

public final class LockRegFunction extends FunctionRef
        implements TripleArgInvoker
{
    /**
     * The arity of 3 matches the mutex, select and owner arguments that invoke casts.
     */
    public static final LockRegFunction INSTANCE = new LockRegFunction(3, CoroutineMutex.class, "onLockRegFunction", "onLockRegFunction(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object p1, Object p2, Object p3)
    {
        final var mutex = (CoroutineMutex) p1;
        final var select = (ObservableListener) p2;
        final var unit = UnitValue.INSTANCE;

        // A null owner skips the reentrancy check, so only a non-null owner can get the
        // LOCKED_BY_OWNER result.
        if (p3 != null) {
            if (mutex.holdsLock(p3)) {
                select.onItemAdded(Checks.LOCKED_BY_OWNER);
                return unit;
            }
        }

        final var registration = new LockRegistration(mutex, Objects.requireNonNull(select), p3);

        // Take a free permit if there is one; otherwise queue the registration, retrying when queueing fails.
        for (;;) {
            int andDecrement;
            // Decrements repeat until the value read is no greater than mutex.permits. A value
            // read of 1 or more means a permit was free; 0 or less means none was.
            do {
                andDecrement = LockAtomics.availablePermits.getAndDecrement(mutex);
            } while (andDecrement > mutex.permits);
            if (andDecrement > 0) {
                registration.onLockAcquired(unit);
                return unit;
            }
            if (mutex.addToQueue(registration)) {
                return unit;
            }
        }
    }

    public LockRegFunction (int arity, Class ownerType, String name, String signature, int flags)
    {
        super(arity, ownerType, name, signature, flags);
    }
}
