/*
 * Reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern, with one shared
 * SimpleDateFormat. FACTORY returns an adapter only when the raw type is exactly java.sql.Date,
 * and null for any other type so that other adapters are tried.
 */
package unnamed;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter {
    
    public static final GaugeFactory FACTORY = new GaugeFactory() {
        @Override
        public final TypeAdapter create(ProtoContext gson, ProtoMessage typeToken) {
            if (typeToken.rawType == Date.class) {
                return new SqlDateTypeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {
    }

    public SqlDateTypeAdapter(int i) {
        this();
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        // A peek result of 9 is consumed with nextNull, and the read returns null.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String str = jsonReader.nextString();
        // The lock is needed because SimpleDateFormat isn't thread-safe. Parsing can change the
        // format's time zone, so the zone is saved first and restored in finally.
        synchronized (this) {
            TimeZone timeZone = this.format.getTimeZone();
            try {
                return new Date(this.format.parse(str).getTime());
            } catch (ParseException e) {
                // The error message includes the rejected text and the JSON path where it was
                // read.
                throw new FetchException("Failed parsing '" + str + "' as SQL Date; at path " + jsonReader.getPreviousPath(), e);
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) {
        String format;
        Date date2 = (Date) value;
        if (date2 == null) {
            jsonWriter.nullValue();
            return;
        }
        synchronized (this) {
            format = this.format.format(date2);
        }
        jsonWriter.value(format);
    }
}
