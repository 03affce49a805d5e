package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * What the parts of the date picker (month list, year list) read from and report to their
 * dialog: the year range, the first day of the week and the selected day.
 */
public abstract class DatePickerState extends Dialog {
    public int minYear;
    public int maxYear;
    /** A Calendar day constant (Calendar.SUNDAY ... Calendar.SATURDAY). */
    public int weekStart;

    public DatePickerState(Context context) {
        super(context);
    }

    public abstract DaySelection getSelectedDay();

    public abstract void onYearSelected(int year);

    public abstract void onDaySelected(DaySelection day);
}
