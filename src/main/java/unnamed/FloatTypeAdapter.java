package unnamed;

public class FloatTypeAdapter extends TypeAdapter<Number> {
    @Override // unnamed.TypeAdapter
    public final Number read(JsonReader in) {
        // A peek result of 9 is consumed by nextNull and read as null.
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        // Read as a double, then narrowed, so 0.1 becomes the nearest float.
        return (float) in.nextDouble();
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter out, Number value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Other Number types are narrowed to float first, which drops any extra precision.
        if (!(value instanceof Float)) {
            value = Float.valueOf(value.floatValue());
        }
        out.value((Number) value);
    }
}
