/*
 * Forwards the given handle to the MessageDecoder constructor and adds no behavior of its own.
 */
package unnamed;

public final class ObjectWrapper extends MessageDecoder {
    public ObjectWrapper(Object handle) {
        super(handle);
    }
}
