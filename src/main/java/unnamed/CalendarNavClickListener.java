package unnamed;

import android.view.View;

import com.minedor.alarm.timepicker.TimePickerDayView;
import com.minedor.alarm.timepicker.TimePickerMonthView;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

/**
 * Clicks of a TimePickerMonthView: kind 0 shows the previous month, kind 1 the next month, kind 2
 * is a tap on a day cell, which is highlighted and passed to the day listener.
 */
public final class CalendarNavClickListener implements View.OnClickListener {
    public final TimePickerMonthView monthView;
    public final int kind;

    public CalendarNavClickListener(TimePickerMonthView monthView, int kind) {
        this.monthView = monthView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(monthView.getMonth());
                calendar.add(Calendar.MONTH, kind == 0 ? -1 : 1);
                monthView.setMonth(Utils.beginOfMonth(calendar.getTimeInMillis()));
                return;
            }
            default: {
                long day = ((TimePickerDayView) view).getDay();
                monthView.highlightDay(day);
                if (monthView.dayListener != null) {
                    monthView.dayListener.applyTimeMillis(day);
                }
                return;
            }
        }
    }
}
