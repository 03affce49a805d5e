/*
 * Message type with an int version and a byte-string key value, both fields defaulting to zero and
 * empty. dynamicMethod is the single dispatch point the message base class calls for metadata, new
 * instances, builders, the default instance and the parser. The static block registers
 * DEFAULT_INSTANCE so that parseFrom and newBuilder, which both start from that instance, resolve
 * to this class.
 */
package unnamed;

public final class Credential extends MessageDefault {
    public final static int KEY_VALUE_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER;
    public final static int VERSION_FIELD_NUMBER = 1;
    private final static Credential DEFAULT_INSTANCE = new Credential();
    private int version_;
    private ByteString3 keyValue_ = ByteString3.EMPTY;

    @Override
    public final Object dynamicMethod(int method) {
        // TextJoiner.getMethodIndex maps the requested method code to a slot from 0 to 6; unlisted
        // slots fall through to the default branch.
        switch (TextJoiner.getMethodIndex(method)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The field-name array lists the backing fields in order and is paired with the
                // given info string, which is kept as it is.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new Credential();
            case 4:
                return new CredentialBuilderImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            // The parser is created lazily with double-checked locking: the volatile PARSER is
            // read once without a lock, then re-read inside the class lock so that only one
            // instance is ever stored.
            case 6:
                MessageParser parser;
                if ((parser = PARSER) == null) {
                    synchronized (Credential.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LibraryInitializer();
                            PARSER = parser;
                        }
                    }

                    return parser;
                }

                return parser;
        }
    }

    static {
        // Registration must happen before parsing or building, because both paths look up
        // DEFAULT_INSTANCE.
        registerDefaultInstance(Credential.class, DEFAULT_INSTANCE);
    }

    public final ByteString3 getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }

    /**
     * Parses data against DEFAULT_INSTANCE and casts the result.
     */
    public static Credential parseFrom(ByteString3 data, GeneratedExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return (Credential) parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageParser getParserForType() {
        return DEFAULT_INSTANCE.getParserInternal();
    }

    public static CredentialBuilderImpl newBuilder() {
        return (CredentialBuilderImpl) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Replaces the stored key value directly.
     */
    public final void setKeyValue(LiteralByteString keyValue) {
        this.keyValue_ = keyValue;
    }
}
