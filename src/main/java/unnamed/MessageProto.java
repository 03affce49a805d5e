/*
 * Message type whose shared default instance is created and registered in the static initializer,
 * before any other use of the class. dynamicMethod answers the runtime's per-operation requests
 * with schema info, new instances, builders, the default instance or the parser. parseFrom parses
 * bytes against that same default instance.
 */
package unnamed;

public final class MessageProto extends MessageDefault {
    private static final MessageProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        MessageProto messageProto = new MessageProto();
        DEFAULT_INSTANCE = messageProto;
        MessageDefault.registerDefault(MessageProto.class, messageProto);
    }

    public static MessageProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void parseFrom(ByteString3 byteString3, GeneratedExtensionRegistry generatedExtensionRegistry) throws MessageParseException {
        MessageProto parsed = (MessageProto) MessageDefault.parseFromInternal(DEFAULT_INSTANCE, byteString3, generatedExtensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // getMethodCase turns the raw request code into a case. Case 0 returns the byte 1, 2 the
        // schema info, 3 a new instance, 4 a builder, 5 the default instance and 6 the parser. Any
        // other case throws a NullPointerException through throw null.
        switch (TextJoiner.getMethodCase(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "\0\0", null);
            case 3:
                return new MessageProto();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE, 0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // read again under the class lock, so only one thread creates the parser and other
                // threads see the published object.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (MessageProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LibraryInitializer();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
