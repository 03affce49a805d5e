/*
 * Serializes kotlin.String values by passing them straight to the encoder's and decoder's string
 * methods under one shared primitive descriptor.
 */
package unnamed;

public final class StringSerializer implements ChildSerializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.String", ElementKind.EPSILON);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeString();
    }

    @Override
    public final Descriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        String string = (String) value;
        // Dereferences the value so a null string fails with NullPointerException before anything
        // is encoded; a non-String already failed at the cast.
        string.getClass();
        encoder.encodeString(string);
    }
}
