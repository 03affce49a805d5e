/*
 * Builder bound to a ProtoMessage. clone delegates to copyBuilder, and the default instance comes
 * from the inherited defaultInstance field.
 */
package unnamed;

public final class MessageBuilder8 extends ProtoMessageBuilder implements ProtoMessageOrBuilder {
    @Override public final Object clone() { return copyBuilder(); }

    @Override public final ProtoMessage getDefaultInstanceForType() { return defaultInstance; }

    public MessageBuilder8(ProtoMessage gm) { super(gm); }
}
