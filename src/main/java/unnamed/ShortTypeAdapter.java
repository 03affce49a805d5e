/*
 * A JSON adapter for shorts. It reads null as null and integers as Short, and writes values back
 * through shortValue.
 */
package unnamed;

public class ShortTypeAdapter extends JsonValueAdapter {
    @Override public final Object read(JsonStreamReader in) {
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        int intValue;
        try {
            intValue = in.nextInt();
        } catch (final NumberFormatException e) {
            // A non-integer token surfaces as a FetchException wrapping the parse error.
            throw new FetchException(e);
        }
        // Values up to 65535 are accepted as unsigned shorts.
        if (intValue > 65535 || intValue < -32768) {
            throw new FetchException(TextBuilders.wrapNumber(intValue, "Lossy conversion from ", " to short; at path ").append(in.getPath()).toString());
        }
        return Short.valueOf((short) intValue);
    }

    @Override public final void write(JsonStreamWriter out, Object value) {
        Number number = (Number) value;
        if (number == null) {
            out.nullValue();
        } else {
            // Writing narrows with shortValue, so a larger Number such as the Integer 70000 is
            // written as 4464.
            out.value(number.shortValue());
        }
    }
}
