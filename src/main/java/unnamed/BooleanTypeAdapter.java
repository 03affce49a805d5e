/*
 * Converts JSON booleans for Gson, accepting a real boolean, a string or null when reading.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        JsonToken t = reader.peek();
        if (t == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A string is parsed with Boolean.parseBoolean, so "TRUE" gives true but "yes" or "1"
        // gives false.
        return t == JsonToken.STRING ? Boolean.parseBoolean(reader.nextString()) : reader.nextBoolean();
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        out.value((Boolean) value);
    }
}
