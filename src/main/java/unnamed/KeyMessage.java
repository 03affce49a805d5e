/*
 * A generated-style message with an int version, a ByteString3 key value and optional TagSizeProto
 * params. All framework operations (parser, builder, layout, default instance) are served by
 * dynamicMethod from a single registered DEFAULT_INSTANCE. Presence of params is tracked in bit 0
 * of bitField0_.
 */
package unnamed;

public final class KeyMessage extends MessageDefault {
    private static final KeyMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    
    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;
    
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private ByteString3 keyValue_;
    
    public static final int PARAMS_FIELD_NUMBER = 3;
    private TagSizeProto params_;
    private int bitField0_;
    
    public KeyMessage() {
        // The key value starts as ByteString3.EMPTY, never null.
        keyValue_ = ByteString3.EMPTY;
    }
    
    public static KeyMessageBuilder newBuilder() {
        return (KeyMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
    
    public static KeyMessage parseFrom(ByteString3 data, ExtensionLookup extensionLookup) throws InvalidMessageException {
        return (KeyMessage) MessageDefault.parseMessage(DEFAULT_INSTANCE, data, extensionLookup);
    }
    
    public final void setKeyValue(ByteStringValue value) {
        keyValue_ = value;
    }
    
    public final void setParams(TagSizeProto value) {
        params_ = value;
        // Bit 0 of bitField0_ records that params were set explicitly.
        bitField0_ |= 1;
    }
    
    @Override
    public final Object dynamicMethod(int method) {
        MessageParser parser;
        // MessageMethods.toIndex selects the operation: 0 returns 1, 2 returns the field layout, 3
        // a new message, 4 a builder, 5 the default instance and 6 the shared parser.
        int i = MessageMethods.toIndex(method);
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            if (i != 6) {
                                throw null;
                            }
                            parser = PARSER;
                            // Double-checked locking on the volatile PARSER creates the parser
                            // once, even when several threads ask at the same time.
                            if (parser == null) {
                                synchronized (KeyMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new LibraryInitializer();
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new KeyMessageBuilder(DEFAULT_INSTANCE);
                    }
                }
                return new KeyMessage();
            } else {
                // The field names are listed in the order the layout reads them, starting with the
                // presence bits.
                Object[] message = {"bitField0_", "version_", "keyValue_", "params_"};
                return new MessageLayout(DEFAULT_INSTANCE, "", message);
            }
        }
        return (byte)1;
    }
    
    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    
    public final ByteString3 getKeyValue() {
        return keyValue_;
    }
    
    public final int getVersion() {
        return version_;
    }
    
    public final TagSizeProto getParams() {
        // An unset params field reads as TagSizeProto's default instance rather than null.
        return params_ == null ? TagSizeProto.getDefaultInstance() : params_;
    }
    
    static {
        // The default instance is registered at class load time, so that parseFrom and newBuilder
        // can use it.
        KeyMessage message = new KeyMessage();
        DEFAULT_INSTANCE = message;
        MessageDefault.registerDefaultInstance(KeyMessage.class, message);
    }
}
