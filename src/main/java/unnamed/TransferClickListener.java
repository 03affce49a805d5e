/*
 * Applies a quick time shift to a time picker dialog when one of its shift buttons is clicked. It
 * first syncs timeMillis from the wheels. A T_TRANSFER_TIME tagged on the view recomputes
 * timeMillis and rebuilds the wheels. The fixed +5 min, +15 min, +1 h and +1 day buttons instead
 * step the hour, date, AM/PM and minute wheels in place, without writing timeMillis back. The
 * month view, when present, is kept in step only on the tagged path.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.Calendar;

public final class TransferClickListener implements View.OnClickListener {
    public final TimePickerDialog dialog;

    public TransferClickListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TimePickerDialog timePickerDialog = this.dialog;
        long selectedTime = timePickerDialog.getSelectedTime();
        timePickerDialog.timeMillis = selectedTime;
        // Only when dateVisibility is -1, a selected time already in the past is replaced by now
        // and the wheels are rebuilt, so the shift starts from now.
        if (timePickerDialog.dateVisibility == -1 && selectedTime < System.currentTimeMillis()) {
            timePickerDialog.timeMillis = System.currentTimeMillis();
            timePickerDialog.populateWheels();
        }
        // A view without a T_TRANSFER_TIME tag is treated as a fixed button and matched by view
        // id; an unknown id changes nothing further.
        if (view.getTag() == null || !(view.getTag() instanceof Tables.T_TRANSFER_TIME)) {
            if (view.getId() == ViewIds.transfer5m) {
                // 300000 ms is 5 minutes.
                long j = timePickerDialog.timeMillis + 300000;
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                instance.setTimeInMillis(timePickerDialog.timeMillis);
                instance2.setTimeInMillis(j);
                // A rise in hour moves the hour wheel up one, and the 23 to 0 wrap also advances
                // the date wheel. For example, 23:58 plus 5 min is 00:03, so the hour, date and
                // minute wheels all advance. In 12-hour format the AM/PM wheel is set from the
                // shifted time.
                if (instance2.get(Calendar.HOUR_OF_DAY) > instance.get(Calendar.HOUR_OF_DAY) || (instance2.get(Calendar.HOUR_OF_DAY) == 0 && instance.get(Calendar.HOUR_OF_DAY) == 23)) {
                    WheelPicker wheelPicker = timePickerDialog.hourWheel;
                    wheelPicker.selectPosition(wheelPicker.getCurrentItemPosition() + 1);
                    if (instance2.get(Calendar.HOUR_OF_DAY) == 0 && instance.get(Calendar.HOUR_OF_DAY) == 23) {
                        PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                    }
                    if (!MainApplication.is24HourFormat()) {
                        if (instance2.get(Calendar.AM_PM) == Calendar.AM) {
                            timePickerDialog.ampmWheel.selectPosition(0);
                        } else {
                            timePickerDialog.ampmWheel.selectPosition(1);
                        }
                    }
                } else if (instance2.get(Calendar.DAY_OF_YEAR) > instance.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                }
                // The minute wheel moves 5 / stepMinutes positions with integer division: a step
                // of 1 gives 5 positions, and a step of 5 gives 1.
                PickerUtils.advanceWheel(timePickerDialog.minuteWheel, 5 / timePickerDialog.stepMinutes);
            } else if (view.getId() == ViewIds.transfer15m) {
                // Same scheme as the 5 min button with 900000 ms, which is 15 minutes; 10:50
                // becomes 11:05, which raises the hour wheel by one.
                long j2 = timePickerDialog.timeMillis + 900000;
                Calendar instance3 = Calendar.getInstance();
                Calendar instance4 = Calendar.getInstance();
                instance3.setTimeInMillis(timePickerDialog.timeMillis);
                instance4.setTimeInMillis(j2);
                if (instance4.get(Calendar.HOUR_OF_DAY) > instance3.get(Calendar.HOUR_OF_DAY) || (instance4.get(Calendar.HOUR_OF_DAY) == 0 && instance3.get(Calendar.HOUR_OF_DAY) == 23)) {
                    WheelPicker wheelPicker2 = timePickerDialog.hourWheel;
                    wheelPicker2.selectPosition(wheelPicker2.getCurrentItemPosition() + 1);
                    if (instance4.get(Calendar.HOUR_OF_DAY) == 0 && instance3.get(Calendar.HOUR_OF_DAY) == 23) {
                        PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                    }
                    if (!MainApplication.is24HourFormat()) {
                        if (instance4.get(Calendar.AM_PM) == Calendar.AM) {
                            timePickerDialog.ampmWheel.selectPosition(0);
                        } else {
                            timePickerDialog.ampmWheel.selectPosition(1);
                        }
                    }
                } else if (instance4.get(Calendar.DAY_OF_YEAR) > instance3.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                }
                // With a 5 minute step this is 3 positions.
                PickerUtils.advanceWheel(timePickerDialog.minuteWheel, 15 / timePickerDialog.stepMinutes);
            } else if (view.getId() == ViewIds.transfer1h) {
                // 3600000 ms is one hour. The hour normally rises or wraps, so the hour wheel
                // moves by one and the minute wheel is left alone.
                long j3 = timePickerDialog.timeMillis + 3600000;
                Calendar instance5 = Calendar.getInstance();
                Calendar instance6 = Calendar.getInstance();
                instance5.setTimeInMillis(timePickerDialog.timeMillis);
                instance6.setTimeInMillis(j3);
                if (instance6.get(Calendar.HOUR_OF_DAY) > instance5.get(Calendar.HOUR_OF_DAY) || (instance6.get(Calendar.HOUR_OF_DAY) == 0 && instance5.get(Calendar.HOUR_OF_DAY) == 23)) {
                    WheelPicker wheelPicker3 = timePickerDialog.hourWheel;
                    wheelPicker3.selectPosition(wheelPicker3.getCurrentItemPosition() + 1);
                    if (instance6.get(Calendar.HOUR_OF_DAY) == 0 && instance5.get(Calendar.HOUR_OF_DAY) == 23) {
                        PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                    }
                    if (!MainApplication.is24HourFormat()) {
                        if (instance6.get(Calendar.AM_PM) == Calendar.AM) {
                            timePickerDialog.ampmWheel.selectPosition(0);
                        } else {
                            timePickerDialog.ampmWheel.selectPosition(1);
                        }
                    }
                } else if (instance6.get(Calendar.DAY_OF_YEAR) > instance5.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                }
            } else if (view.getId() == ViewIds.transfer1d) {
                // 86400000 ms is one day. The hour normally stays the same, so only the
                // year and day-of-year check advances the date wheel.
                long j4 = timePickerDialog.timeMillis + 86400000;
                Calendar instance7 = Calendar.getInstance();
                Calendar instance8 = Calendar.getInstance();
                instance7.setTimeInMillis(timePickerDialog.timeMillis);
                instance8.setTimeInMillis(j4);
                if (instance8.get(Calendar.HOUR_OF_DAY) > instance7.get(Calendar.HOUR_OF_DAY) || (instance8.get(Calendar.HOUR_OF_DAY) == 0 && instance7.get(Calendar.HOUR_OF_DAY) == 23)) {
                    WheelPicker wheelPicker4 = timePickerDialog.hourWheel;
                    wheelPicker4.selectPosition(wheelPicker4.getCurrentItemPosition() + 1);
                    if (instance8.get(Calendar.HOUR_OF_DAY) == 0 && instance7.get(Calendar.HOUR_OF_DAY) == 23) {
                        PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                    }
                    if (!MainApplication.is24HourFormat()) {
                        if (instance8.get(Calendar.AM_PM) == Calendar.AM) {
                            timePickerDialog.ampmWheel.selectPosition(0);
                        } else {
                            timePickerDialog.ampmWheel.selectPosition(1);
                        }
                    }
                } else if (instance8.get(Calendar.YEAR) > instance7.get(Calendar.YEAR) || instance8.get(Calendar.DAY_OF_YEAR) > instance7.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.advanceWheel(timePickerDialog.dateWheel, 1);
                }
            }
        } else {
            // With N_EXTRACT_TIME the new time is computed without the current value. Otherwise
            // the current time is passed in and replaced by the result.
            Tables.T_TRANSFER_TIME t_transfer_time = (Tables.T_TRANSFER_TIME) view.getTag();
            if (t_transfer_time.N_EXTRACT_TIME) {
                timePickerDialog.timeMillis = t_transfer_time.getTransferExtractTime();
            } else {
                timePickerDialog.timeMillis = t_transfer_time.getTransferAddTime(timePickerDialog.timeMillis);
            }
            timePickerDialog.populateWheels();
            // The month view switches month only when the new time falls in another month, then
            // highlights the start of the new day.
            if (timePickerDialog.monthView != null) {
                if (Utils.beginOfMonth(timePickerDialog.timeMillis) != timePickerDialog.monthView.getMonth()) {
                    timePickerDialog.monthView.setMonth(Utils.beginOfMonth(timePickerDialog.timeMillis));
                }
                timePickerDialog.monthView.highlightDay(Utils.getBeginOfDay(timePickerDialog.timeMillis));
            }
        }
    }
}
