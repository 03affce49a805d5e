/*
 * Builder tied to a default message instance; getDefaultInstanceForType returns it, and clone
 * returns the result of copyBuilder.
 */
package unnamed;

public final class MessageBuilder5 extends AbstractMessage implements MessageOrBuilder {

    public MessageBuilder5(final MessageDefault defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
