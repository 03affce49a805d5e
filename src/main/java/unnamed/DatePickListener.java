package unnamed;

import java.util.Calendar;

/**
 * Told the date picked in the calendar picker dialog.
 */
public interface DatePickListener {
    void onDatePicked(Calendar calendar);
}
