/*
 * Converts Double values using the encoder's and decoder's double methods, and exposes one shared
 * instance and a primitive descriptor named kotlin.Double.
 */
package unnamed;

public final class DoubleSerializer implements ChildSerializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final PrimitiveTypeDescriptor DESCRIPTOR = new PrimitiveTypeDescriptor("kotlin.Double", ErrorCodeConstant.BETA);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return Double.valueOf(decoder.decodeDouble());
    }

    @Override
    public final KmElementReader getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Accepts any Number, not only Double, so an Integer 3 is written as 3.0.
        encoder.encodeDouble(((Number) value).doubleValue());
    }
}
