/*
 * Gson factory that hands out one fixed adapter for a single kind of type: kind 0 serves Number,
 * and any other kind serves Calendar and GregorianCalendar.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final int kind;

    public SingleTypeAdapterFactory(TypeAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        // Matching is on the exact raw type, so kind 0 answers Number but not Integer. Unmatched
        // types get null, which tells Gson to try other factories.
        switch (this.kind) {
            case 0:
                if (typeToken.rawType == Number.class) {
                    return (NumberTypeAdapter) adapter;
                }
                break;
            default:
                if (typeToken.rawType == Calendar.class || typeToken.rawType == GregorianCalendar.class) {
                    return (CalendarTypeAdapter) adapter;
                }
                break;
        }
        return null;
    }

    @Override
    public final String toString() {
        // Only kind 1 gets a descriptive string,
        // Factory[type=java.util.Calendar+java.util.GregorianCalendar,adapter=...]; other kinds
        // use Object's default.
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("Factory[type=");
                sb.append(Calendar.class.getName());
                sb.append("+");
                sb.append(GregorianCalendar.class.getName());
                sb.append(",adapter=");
                sb.append((CalendarTypeAdapter) this.adapter);
                sb.append("]");
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
