/*
 * Final AbstractMessage subclass: clone returns the result of copyBuilder,
 * getDefaultInstanceForType returns the inherited defaultInstance, and the constructor passes
 * built to super.
 */
package unnamed;

public final class LiteMessageBuilderB extends AbstractMessage implements MessageOrBuilder {
    @Override
    public Object clone() {
        return copyBuilder();
    }

    @Override
    public MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public LiteMessageBuilderB(MessageDefault built) {
        super(built);
    }
}
