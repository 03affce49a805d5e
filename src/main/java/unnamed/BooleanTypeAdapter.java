package unnamed;

public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) {
        // 9 is the null token, 6 the string token
        int t = reader.peek();
        if (t == 9) {
            reader.nextNull();
            return null;
        }
        // Accepts quoted strings such as "true" as well as JSON booleans. Any other string reads
        // as false.
        return t == 6 ? Boolean.parseBoolean(reader.nextString()) : reader.nextBoolean();
    }

    @Override
    public void write(JsonWriter out, Object value) {
        out.value((Boolean) value);
    }
}
