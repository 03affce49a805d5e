/*
 * Final AbstractMessage subclass: clone returns what copyBuilder yields, getDefaultInstanceForType
 * returns the inherited defaultInstance, and the constructor hands built to super.
 */
package unnamed;

public final class LiteMessageBuilderA extends AbstractMessage implements MessageOrBuilder {
    @Override
    public Object clone() {
        return copyBuilder();
    }

    @Override
    public MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public LiteMessageBuilderA(MessageDefault built) {
        super(built);
    }
}
