/*
 * An error for operations that have no implementation; the int constructor ignores its argument
 * and always uses the fixed message.
 */
package unnamed;

public final class OperationNotImplementedError extends Error {
    public OperationNotImplementedError(int i) {
        super("An operation is not implemented.");
    }

    public OperationNotImplementedError(String message)
    {
        super(message);
    }
}
