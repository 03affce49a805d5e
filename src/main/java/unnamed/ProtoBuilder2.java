/*
 * Message builder constructed from a default instance. clone returns cloneBuilder's result, and
 * getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoBuilder2 extends AbstractMessage implements MessageOrBuilder {
    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoBuilder2(MessageDefault defaultInstance) {
        super(defaultInstance);
    }
}
