/*
 * Builder tied to a MessageDefault: clone() delegates to copyBuilder() and
 * getDefaultInstanceForType returns the inherited defaultInstance field.
 */
package unnamed;

public final class ProtoMessageBuilder extends MessageBuilderBase implements DefaultInstanceSource {
    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final MessageDefault getDefaultInstanceForType() {
        return defaultInstance;
    }

    public ProtoMessageBuilder(MessageDefault messageDefault) {
        super(messageDefault);
    }
}
