package unnamed;

/**
 * Told which day was tapped in a TimePickerMonthView (the begin of that day).
 */
public interface OnDaySelectListener {
    void applyTimeMillis(long day);
}
