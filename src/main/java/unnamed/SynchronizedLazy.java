/*
 * Lazy value holder: getValue runs the initializer while value still holds the UNINITIALIZED
 * sentinel and publishes the result by compare-and-swap. Concurrent callers may each run the
 * initializer, but all return the one value stored first. Serialization writes the computed value
 * through a proxy.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class SynchronizedLazy implements LazyValue, Serializable {
    /**
     * Raw offset of the value field, used by the compare-and-swap and the volatile read in
     * getValue.
     */
    public static final long valueOffset;
    public volatile ContextFunction initializer;
    public volatile Object value;

    static {
        try {
            valueOffset = UnsafeHolder.unsafe.objectFieldOffset(SynchronizedLazy.class.getDeclaredField(""));
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        return new InitializedValue(getValue());
    }

    @Override // unnamed.LazyValue
    public final Object getValue() {
        Object obj = this.value;
        ReminderList reminderList = ReminderList.UNINITIALIZED;
        if (obj != reminderList) {
            return obj;
        }
        ContextFunction contextFunction = this.initializer;
        if (contextFunction != null) {
            Object invoke = contextFunction.invoke();
            // Publish the computed value unless another thread already did
            do {
                if (UnsafeHolder.unsafe.compareAndSwapObject(this, valueOffset, reminderList, invoke)) {
                    // Cleared only after the swap, so a thread that finds initializer null also
                    // finds value set.
                    this.initializer = null;
                    return invoke;
                }
            } while (UnsafeHolder.unsafe.getObjectVolatile(this, valueOffset) == reminderList);
        }
        return this.value;
    }

    @Override // unnamed.LazyValue
    public final boolean isInitialized() {
        return this.value != ReminderList.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
