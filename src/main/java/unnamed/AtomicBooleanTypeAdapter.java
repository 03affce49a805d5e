/*
 * Gson adapter that writes an AtomicBoolean as a plain JSON boolean and reads one back into a new
 * AtomicBoolean.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanTypeAdapter extends TypeAdapter<AtomicBoolean> {
    @Override
    public final AtomicBoolean read(JsonReader in) throws IOException {
        // nextBoolean throws when the next token is anything but a boolean, JSON null included.
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override
    public final void write(JsonWriter out, AtomicBoolean value) throws IOException {
        out.value(value.get());
    }
}
