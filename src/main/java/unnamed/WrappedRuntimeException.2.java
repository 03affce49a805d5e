package unnamed;

/**
 * Unchecked wrapper that carries a cause, with or without a message.
 */
public final class WrappedRuntimeException extends RuntimeException {

	public WrappedRuntimeException(String string, Throwable t) {
		super(string, t);
	}

	public WrappedRuntimeException(Throwable t) {
		super(t);
	}
}
