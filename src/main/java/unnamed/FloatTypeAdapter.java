/*
 * Gson adapter that reads and writes numbers as float values, mapping JSON null to and from a Java
 * null.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public final Number read(JsonReader in) throws IOException {
        // A null token is consumed by nextNull and read as null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The value is read as a double and then narrowed. For example 0.1 becomes 0.1f, and
        // values beyond float range become infinity.
        return (float) in.nextDouble();
    }

    @Override
    public final void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any other Number is first narrowed to Float. For example Integer 3 is written as 3.0.
        if (!(value instanceof Float)) {
            value = Float.valueOf(value.floatValue());
        }
        out.value(value);
    }
}
