/*
 * Holds a cancelled flag with an optional cause. When
 * CancellableFuture.GENERATE_CANCELLATION_CAUSES is false, the two shared constants are built once
 * in the static block and can be reused; otherwise both stay null, so each state must be built
 * with its own cause.
 */
package unnamed;

public final class CancellationState {

    // Shared instances exist only when cancellation causes are not generated
    public static CancellationState CANCELLED;
    public static CancellationState UNCANCELLED;
    public final boolean cancelled;
    public final Throwable cause;

    static {
        // The flag is read once at class initialisation, so changing it later does not create or
        // clear the shared constants.
        if (CancellableFuture.GENERATE_CANCELLATION_CAUSES) {
            UNCANCELLED = null;
            CANCELLED = null;
        } else {
            UNCANCELLED = new CancellationState(false, null);
            CANCELLED = new CancellationState(true, null);
        }
    }

    /**
     * cause may be null; the shared constants always carry a null cause.
     */
    public CancellationState(boolean cancelled, Throwable cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
