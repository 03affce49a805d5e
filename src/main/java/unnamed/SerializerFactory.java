/*
 * Holds a fixed set of shared instances built once at class load. There are five SerializerFactory
 * objects told apart only by kind, 0 through 4. There are also four KeyRegistration entries, each
 * pairing LegacyKey.class with a primitive class and a factory object.
 */
package unnamed;

public final class SerializerFactory {
    public static final SerializerFactory INSTANCE = new SerializerFactory(0);
    public static final KeyRegistration INT_TYPE;
    public static final SerializerFactory LONG_FACTORY;
    public static final SerializerFactory BOOL_FACTORY;
    public static final KeyRegistration STRING_TYPE;
    public static final SerializerFactory BYTES_FACTORY;
    public static final KeyRegistration LIST_TYPE;

    public final int kind;
    public static final SerializerFactory ENUM_FACTORY;

    public static final KeyRegistration MAP_TYPE;

    static {
        Class<TwoInputTransform> transformClass = TwoInputTransform.class;
        Class<AeadPrimitive> aeadClass = AeadPrimitive.class;
        Class<KeyedPrimitive> keyedClass = KeyedPrimitive.class;
        Class<MacVerifier> macClass = MacVerifier.class;
        PrimitiveFactory transformFactory = new PrimitiveFactory(0);
        INT_TYPE = new KeyRegistration(LegacyKey.class, transformClass, transformFactory);
        LONG_FACTORY = new SerializerFactory(1);
        BOOL_FACTORY = new SerializerFactory(2);
        Messages aeadMessages = new Messages(8);
        STRING_TYPE = new KeyRegistration(LegacyKey.class, aeadClass, aeadMessages);
        BYTES_FACTORY = new SerializerFactory(3);
        Messages keyedMessages = new Messages(20);
        LIST_TYPE = new KeyRegistration(LegacyKey.class, keyedClass, keyedMessages);
        ENUM_FACTORY = new SerializerFactory(4);
        Messages macMessages = new Messages(21);
        MAP_TYPE = new KeyRegistration(LegacyKey.class, macClass, macMessages);
    }

    public SerializerFactory(int i) {
        this.kind = i;
    }

}
