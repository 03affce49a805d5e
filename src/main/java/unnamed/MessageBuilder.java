/*
 * Builder tied to a default message: clone returns cloneBuilder's result, and
 * getDefaultInstanceForType returns the inherited defaultInstance.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessage implements MessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public MessageBuilder(MessageDefault messageLite) {
        super(messageLite);
    }
}
