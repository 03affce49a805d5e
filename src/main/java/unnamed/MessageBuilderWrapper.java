/*
 * Builder over a GeneratedMessage that reports the inherited defaultInstance as its default and
 * clones itself through copyBuilder.
 */
package unnamed;

public final class MessageBuilderWrapper extends AbstractMessage implements MessageOrBuilder {


    public GeneratedMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilderWrapper(GeneratedMessage message) {
        super(message);
    }

    public Object clone() {
        return copyBuilder();
    }
}
