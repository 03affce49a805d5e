/*
 * Links a ReminderDialog with a CalendarPickerDialog. onClick opens the picker at the dialog's
 * current selection, shrinks the dialog content to 85% and registers this object as both pick and
 * dismiss listener. onDatePicked copies the picked time into the dialog's date, hour, AM/PM and
 * minute wheels, and onDismiss scales the content back to full size.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.Calendar;
import java.util.Locale;

public final class DateTimePickerListener implements View.OnClickListener, DatePickListener, DialogInterface.OnDismissListener {
    public final ReminderDialog owner;

    public DateTimePickerListener(ReminderDialog o) {
        this.owner = o;
    }

    @Override
    public final void onDatePicked(final Calendar calendar) {
        final ReminderDialog reminderDialog = this.owner;
        reminderDialog.changed = true;
        // A result of -1 leaves the date wheel where it is.
        final int ensureDayVisible = reminderDialog.ensureDayVisible(calendar.getTimeInMillis());
        if (ensureDayVisible != -1) {
            reminderDialog.dateWheel.setSelectedItemPosition(ensureDayVisible);
        }
        if (MainApplication.is24HourFormat()) {
            reminderDialog.hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
        }
        else {
            // In 12-hour mode Calendar.HOUR gives 0 to 11, with 0 meaning twelve, so 0 becomes 12
            // and the wheel position is displayHour - 1: 00:30 gives 12 and position 11, and 15:00
            // gives 3 and position 2.
            int displayHour;
            final int hour = displayHour = calendar.get(Calendar.HOUR);
            if (hour == 0) {
                displayHour = 12;
            }
            reminderDialog.hourWheel.setSelectedItemPosition(displayHour - 1);
            final int value = calendar.get(Calendar.AM_PM);
            final WheelPicker wheelPicker = reminderDialog.ampmWheel;
            if (value == Calendar.PM) {
                wheelPicker.setSelectedItemPosition(1);
            }
            else {
                wheelPicker.setSelectedItemPosition(0);
            }
        }
        // Integer division rounds down to the minute step, so 37 minutes with a step of 5 selects
        // position 7.
        reminderDialog.minuteWheel.setSelectedItemPosition(calendar.get(Calendar.MINUTE) / reminderDialog.minuteStep);
        // This runs after every wheel has read the calendar, so whatever it changes in the
        // calendar does not reach the wheels.
        Utils.setCalendarStartDay(calendar);
        reminderDialog.flushPendingUpdate();
        reminderDialog.updateDateTimeLabel();
    }

    @Override
    public final void onClick(final View view) {
        final Calendar instance = Calendar.getInstance(Locale.getDefault());
        final ReminderDialog reminderDialog = this.owner;
        instance.setTimeInMillis(reminderDialog.getSelectedTimeMillis());
        final CalendarPickerDialog pickerDialog = new CalendarPickerDialog(reminderDialog.getContext(), this, instance);
        // This dismiss listener is what restores the dialog content to full scale when the picker
        // closes.
        pickerDialog.setOnDismissListener(this);
        if (Utils.getStringDate(reminderDialog.reminder).contains("/")) {
            pickerDialog.useSlashFormat();
        }
        // When the dialog has no contentView, the view with id content_holder is scaled instead;
        // onDismiss uses the same fallback.
        if (reminderDialog.contentView == null) {
            AdDialog.animateScale(reminderDialog.findViewById(ViewIds.content_holder), 0.85f);
        }
        else {
            AdDialog.animateScale(reminderDialog.contentView, 0.85f);
        }
        pickerDialog.show();
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (this.owner.contentView == null) {
            AdDialog.animateScale(this.owner.findViewById(ViewIds.content_holder), 1.0f);
        }
        else {
            AdDialog.animateScale(this.owner.contentView, 1.0f);
        }
    }
}
