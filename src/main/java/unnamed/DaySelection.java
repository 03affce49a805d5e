package unnamed;

import java.util.Calendar;

/**
 * A day picked in the date picker: year, month (0-11) and day of month.
 */
public final class DaySelection {
    public final int kind;
    public int year;
    public int month;
    public int day;

    /** Callers pass kind 0, a plain calendar day. */
    public DaySelection(int kind) {
        this.kind = kind;
    }

    public void setTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
