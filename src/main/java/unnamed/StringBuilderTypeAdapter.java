package unnamed;

public class StringBuilderTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(final JsonReader jsonReader) {
        // Peek code 9 is consumed with nextNull and yields null, not an empty builder.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        return new StringBuilder(jsonReader.nextString());
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) {
        final StringBuilder sb = (StringBuilder) o;
        // A null builder is written as a JSON null.
        jsonWriter.value((sb == null ? null : sb.toString()));
    }
}
