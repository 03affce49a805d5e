/*
 * Defines a protobuf-lite style message holding an int version (field 1) and a Params submessage
 * (field 3). A static block builds one shared default instance and registers it, and parseFrom and
 * newBuilder both work from that prototype. The runtime calls dynamicMethod with operation codes
 * to get the field layout, fresh instances, builders, the default instance and the parser.
 */
package unnamed;

public final class ConfigMessage extends MessageDefault {
    private static final ConfigMessage DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    // Field names are resolved by name through the message info below.
    private int bitField0_;
    private Params params_;
    private int version_;

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        MessageDefault.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessage parseFrom(ByteString3 data, GeneratedExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return (ConfigMessage) MessageDefault.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static KeyBuilder newBuilder() {
        return (KeyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setParams(Params value) {
        this.params_ = value;
        // Bit 1 of bitField0_ marks params as present, and it is set even when value is null.
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (MethodCodes.toIndex(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "params_"});
            case 3:
                return new ConfigMessage();
            case 4:
                return new KeyBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // This is double-checked locking: PARSER is volatile and is re-read under the
                // class lock, so racing threads create only one parser.
                MessageParser parser = PARSER;
                Class parser2;
                if (parser == null) {
                    parser2 = ConfigMessage.class;
                    synchronized (parser2) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LibraryInitializer();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final Params getParams() {
        Params tmp = this.params_;
        // An unset params yields the shared default Params instead of null.
        return tmp == null ? Params.getDefaultInstance() : tmp;
    }

    public final int getVersion() {
        return this.version_;
    }
}
