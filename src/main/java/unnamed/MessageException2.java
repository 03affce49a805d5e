/*
 * MessageException subtype that only passes its message to the parent.
 */
package unnamed;

public final class MessageException2 extends MessageException {
    public MessageException2(String str) {
        super(str);
    }
}
