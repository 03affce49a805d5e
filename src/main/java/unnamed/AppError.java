/*
 * Unchecked Error carrying a message, a cause, or both, passed to Error's matching constructors.
 */
package unnamed;

public final class AppError extends Error {

	public AppError(String message) {
		super(message);
	}

	public AppError(String message, Throwable cause) {
		super(message, cause);
	}

	public AppError(Throwable cause) {
		super(cause);
	}
}
