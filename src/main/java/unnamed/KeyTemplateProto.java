/*
 * Message type holding an int version and a byte-string key value, with one shared default
 * instance registered with MessageDefault when the class loads. Parsing and builders start from
 * that default. dynamicMethod answers the base class's requests by index: the initialized flag,
 * field layout, a fresh instance, a builder, the default instance and a lazily created parser.
 */
package unnamed;

public final class KeyTemplateProto extends MessageDefault {
    private static final KeyTemplateProto DEFAULT_INSTANCE;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private int version_;
    /**
     * Starts as ByteString3.EMPTY, so an unset key value reads as empty rather than null.
     */
    private ByteString3 keyValue_ = ByteString3.EMPTY;
    private static volatile MessageParser PARSER;

    static {
        KeyTemplateProto keyTemplateProto = new KeyTemplateProto();
        DEFAULT_INSTANCE = keyTemplateProto;
        MessageDefault.registerDefault(KeyTemplateProto.class, keyTemplateProto);
    }

    public static KeyTemplateProto parseFrom(ByteString3 data, ParseOptions options) throws ProtoParseException {
        return (KeyTemplateProto) MessageDefault.parseMessage(DEFAULT_INSTANCE, data, options);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    public static KeyTemplateProtoBuilder newBuilder() {
        return (KeyTemplateProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setKeyValue(ArrayByteString keyValue) {
        this.keyValue_ = keyValue;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Any index not listed, including 1, reaches the default branch, where throw null raises a
        // NullPointerException.
        switch (TextJoiner.methodIndex(method)) {
            case 0:
                return ((byte) 1);
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new KeyTemplateProto();
            case 4:
                return new KeyTemplateProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // sees a fully built parser, and the lock ensures only one parser is created.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (KeyTemplateProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new DefaultParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final ByteString3 getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
