package unnamed;

/**
 * Unchecked wrapper that keeps the original throwable as its cause, with or without a message.
 * Without one, the message is the cause's toString.
 */
public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String string, Throwable t) {
        super(string, t);
    }

    public WrappedRuntimeException(final Throwable cause) {
        super(cause);
    }
}
