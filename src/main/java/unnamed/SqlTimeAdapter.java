/*
 * JSON adapter mapping java.sql.Time to and from 12-hour strings such as "03:15:00 PM", installed
 * through a factory that matches Time exactly. One SimpleDateFormat serves both reads and writes,
 * and since that class is not thread-safe every use is locked on the adapter.
 */
package unnamed;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeAdapter extends ValueAdapter {

  public static final GaugeFactory factory = new GaugeFactory() {
    @Override public ValueAdapter create(ProtoContext gson, ProtoMessage type) {
      // Null for every other type, including Time subclasses, so other factories can handle them.
      return type.rawType == Time.class ? new SqlTimeAdapter() : null;
    }
  };

  /**
   * Uses the default locale and time zone, so the AM/PM marker and the resulting instant depend on
   * device settings.
   */
  public final SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");

  private SqlTimeAdapter() {
  }

  @Override public Object read(JsonInput in) {
    // 9 is the null token
    if (in.peek() == 9) {
      in.nextNull();
      return null;
    }
    String value = in.nextString();
    synchronized (this) {
      // Restored in finally so whatever parsing does to the zone never leaks into later calls.
      TimeZone originalTimeZone = formatter.getTimeZone();
      try {
        Date date = formatter.parse(value);
        // Only time fields come from the string; e.g. "03:15:00 PM" gives 15:15:00 local time.
        return new Time(date.getTime());
      } catch (ParseException e) {
        // Includes the raw text and the JSON path so the bad value can be located.
        throw new FetchException("Failed parsing '" + value + "' as SQL Time; at path " + in.getPath(), e);
      } finally {
        formatter.setTimeZone(originalTimeZone);
      }
    }
  }

  @Override public void write(JsonOutput out, Object object) {
    Time value = (Time) object;
    // Null becomes a JSON null rather than a formatted string.
    if (value == null) {
      out.nullValue();
      return;
    }
    String timeString;
    synchronized (this) {
      timeString = formatter.format(value);
    }
    out.value(timeString);
  }
}
