/*
 * Checked exception that can be created empty or around a cause.
 */
package unnamed;

public final class WrappedException extends Exception {
    public WrappedException() {
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
