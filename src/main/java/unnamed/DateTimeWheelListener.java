/*
 * Keeps a TimePickerDialog's wheels, month view and text colors in step with what the user picks.
 * A day picked elsewhere goes through applyTimeMillis into host.timeMillis and then repopulates
 * the wheels. A wheel change works the other way and moves the month view to the selected time.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.Calendar;

public final class DateTimeWheelListener
implements OnDaySelectListener,
OnWheelItemSelectedListener {
    public final TimePickerDialog host;

    public DateTimeWheelListener(TimePickerDialog dateTimePickerView) {
        this.host = dateTimePickerView;
    }

    // Takes the date from the given time and the hour and minute from the stored birthdays time
    public void applyTimeMillis(long l) {
        int cardMaxValue = MainApplication.CARD_MAX_VALUE;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(MainApplication.getBirthdaysTime());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(l);
        calendar2.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar2.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        // Seconds and milliseconds are set to zero, so a stored time of 09:30 applied to any day
        // gives exactly 09:30:00.000 on that day.
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        this.host.timeMillis = calendar2.getTimeInMillis();
        this.host.populateWheels();
    }

    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object object, int n) {
        TimePickerDialog dateTimePickerView = this.host;
        if (dateTimePickerView.monthView != null && wheelPicker == dateTimePickerView.dateWheel) {
            long l = dateTimePickerView.getSelectedTime();
            // Changes the month only when the selected time falls in another month, so scrolling
            // within one month does not reset the view.
            if (Utils.beginOfMonth(l) != dateTimePickerView.monthView.getMonth()) {
                dateTimePickerView.monthView.setMonth(Utils.beginOfMonth(l));
            }
            dateTimePickerView.monthView.setSelectedDay(Utils.getBeginOfDay(l));
        }
        // Runs for every wheel, not just the date wheel.
        this.host.updateTextColors();
    }
}
