package unnamed;

import com.minedor.datepicker.SimpleMonthView;

/**
 * Told the day tapped in a month of the date picker.
 */
public interface DayClickListener {
    void onDayClick(SimpleMonthView view, DaySelection day);
}
