/*
 * Abstract writer whose subclasses write a value to a Continuation2 output.
 */
package unnamed;

public abstract class MessageWriter {
    public abstract void writeTo(Continuation2 output, Object value);
}
