/*
 * Adapts java.sql.Timestamp by delegating to a Date adapter.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends TypeAdapter {
    public static final TimestampAdapterFactory FACTORY = new TimestampAdapterFactory();
    public final TypeAdapter dateAdapter;

    public TimestampAdapter(TypeAdapter typeAdapter) {
        this.dateAdapter = typeAdapter;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        Date date = (Date) this.dateAdapter.read(jsonReader);
        // Keeps only the milliseconds the Date carries, and null stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        // A Timestamp is a Date, so it goes to the Date adapter as it is; any other type throws
        // ClassCastException.
        this.dateAdapter.write(jsonWriter, (Timestamp) obj);
    }
}
