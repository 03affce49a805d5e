package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanTypeAdapter extends TypeAdapter<AtomicBoolean> {
    @Override // unnamed.TypeAdapter
    public final AtomicBoolean read(JsonReader in) {
        return new AtomicBoolean(in.nextBoolean());
    }

    @Override // unnamed.TypeAdapter
    public final void write(JsonWriter out, AtomicBoolean value) {
        out.value(value.get());
    }
}
