/*
 * Gson adapter that reads a JSON string into a new StringBuilder and writes a builder back as its
 * string, with null mapped to JSON null both ways.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringBuilderTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        // A null token is consumed with nextNull and yields null, not an empty builder.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // nextString also accepts a number token and returns its text.
        return new StringBuilder(jsonReader.nextString());
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        final StringBuilder sb = (StringBuilder) o;
        jsonWriter.value((sb == null ? null : sb.toString()));
    }
}
