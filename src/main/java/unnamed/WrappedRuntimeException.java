package unnamed;

/**
 * Unchecked wrapper that keeps the original throwable as its cause. The message is the cause's
 * toString.
 */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(final Throwable cause) {
        super(cause);
    }
}
