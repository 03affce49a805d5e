/*
 * Wires the quick-shift buttons of a reminder entry dialog and moves the dialog's wheel pickers
 * when one is tapped. The constructor fills the transfer holder with one TextView per stored
 * transfer time, then gives every child of the holder a bold font and this listener. onClick first
 * resets targetTime from the current wheels. A view tagged with a transfer time then sets
 * targetTime and selects wheel positions directly. The fixed 5-minute, 15-minute, 1-hour and 1-day
 * buttons instead scroll the wheels relative to where they stand, without writing the shifted time
 * back.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.Calendar;

public final class TransferTimeClickListener implements View.OnClickListener {

    public final ReminderEntryDialog dialog;

    public TransferTimeClickListener(final ReminderEntryDialog dialog) {
        this.dialog = dialog;
        final ViewGroup transferHolder = (ViewGroup) dialog.findViewById(ViewIds.transfer_holder);
        final ElementArray<Tables.T_TRANSFER_TIME> transferTimes = Tables.T_TRANSFER_TIME.getTranferTime();
        // With no stored transfer times the holder keeps the children it already has, and the loop
        // below still wires them.
        if (transferTimes.size() > 0) {
            final LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // Cleared before adding, so the stored items replace the previous children instead of
            // piling up beside them.
            transferHolder.removeAllViews();
            final int layoutId = MainApplication.isDarkThemeActive() ? LayoutResources.transfer_item_view_dark : LayoutResources.transfer_item_view;
            for (Tables.T_TRANSFER_TIME transferTime : transferTimes) {
                final TextView transferTextView = (TextView) View.inflate(dialog.getContext(), layoutId, null);
                transferTextView.setText(Utils.getTransferTitle(transferTime));
                transferTextView.setLayoutParams(lParams);
                // The tag is how onClick tells these items from the fixed buttons.
                transferTextView.setTag(transferTime);
                transferHolder.addView(transferTextView);
            }
        }
        for (int i = 0; i < transferHolder.getChildCount(); i++) {
            final TextView transferButton = (TextView) transferHolder.getChildAt(i);
            transferButton.setTypeface(MainApplication.getFontBold());
            transferButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(final View view) {
        // Reading the wheels first makes every shift start from what the user currently sees, not
        // from an earlier targetTime.
        dialog.targetTime = dialog.getSelectedTimeMillis();
        dialog.wheelToggle.setChecked(true);

        if (view.getTag() != null && view.getTag() instanceof Tables.T_TRANSFER_TIME) {
            Tables.T_TRANSFER_TIME selectedTime = ((Tables.T_TRANSFER_TIME) view.getTag());
            // N_EXTRACT_TIME selects the time from getTransferExtractTime; otherwise
            // getTransferAddTime derives it from the current targetTime.
            if (selectedTime.N_EXTRACT_TIME) {
                dialog.targetTime = selectedTime.getTransferExtractTime();
            } else {
                dialog.targetTime = selectedTime.getTransferAddTime(dialog.targetTime);
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dialog.targetTime);
            if (MainApplication.is24HourFormat()) {
                dialog.hourWheel.setSelectedItemPosition(calendar.get(Calendar.HOUR_OF_DAY));
            } else {
                // Calendar.HOUR runs from 0 to 11, so 0 becomes 12 and the position is the hour
                // minus one. For example, 00:30 gives 12, position 11 and AM, and 13:15 gives 1,
                // position 0 and PM.
                int hourPosition = calendar.get(Calendar.HOUR);
                if (hourPosition == 0) hourPosition = 12;
                dialog.hourWheel.setSelectedItemPosition(hourPosition - 1);
                if (Calendar.PM == calendar.get(Calendar.AM_PM)) {
                    dialog.ampmWheel.setSelectedItemPosition(1);
                } else {
                    dialog.ampmWheel.setSelectedItemPosition(0);
                }
            }
            // Integer division picks the step at or below the minute: 47 with a 5-minute step
            // selects position 9, which is 45.
            dialog.minuteWheel.setSelectedItemPosition((calendar.get(Calendar.MINUTE) / dialog.stepMinutes));

            // The calendar goes through setCalendarStartDay before its millis are searched in
            // dateMillis. The date wheel moves only on an exact match and stays put when the value
            // is not listed.
            Utils.setCalendarStartDay(calendar);

            final int dateSelectedPosition = dialog.dateMillis.indexOf(calendar.getTimeInMillis());
            if (dateSelectedPosition != -1) {
                dialog.dateWheel.setSelectedItemPosition(dateSelectedPosition);
            }
        } else if (view.getId() == ViewIds.transfer5m) {
            // In each fixed branch the names are reversed: today holds the shifted time and
            // calendar holds the current targetTime. Here 300000 ms is 5 minutes.
            final long targetTime = dialog.targetTime + 300000L;
            final Calendar calendar = Calendar.getInstance();
            final Calendar today = Calendar.getInstance();
            calendar.setTimeInMillis(dialog.targetTime);
            today.setTimeInMillis(targetTime);
            // The hour wheel advances when the hour grows, as in 10:58 to 11:03, or wraps from 23
            // to 0, as in 23:58 to 00:03, which also steps the date wheel. A shift from 10:20 to
            // 10:25 moves only the minute wheel.
            if ((today.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY))
                    || (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23)) {
                // The new position is the current hour position plus one, so the step is relative
                // to the wheel and not computed from the new time.
                dialog.hourWheel.scrollTo(dialog.hourWheel.getCurrentItemPosition() + 1);
                if (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
                if (!MainApplication.is24HourFormat()) {
                    // In 12-hour mode the AM/PM wheel follows the shifted time, so 11:58 PM to
                    // 12:03 AM sets position 0.
                    if (Calendar.AM == today.get(Calendar.AM_PM)) {
                        dialog.ampmWheel.scrollTo(0);
                    } else {
                        dialog.ampmWheel.scrollTo(1);
                    }
                }
            } else {
                // When the hour did not advance, the date wheel still steps if the day of year
                // went up.
                if (today.get(Calendar.DAY_OF_YEAR) > calendar.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
            }
            // The minute wheel moves by 5 / stepMinutes items: one item with a 5-minute step, five
            // with a 1-minute step.
            PickerUtils.shiftBy(dialog.minuteWheel, 5 / dialog.stepMinutes);
        } else if (view.getId() == ViewIds.transfer15m) {
            // Same steps as the 5-minute branch with 900000 ms (15 minutes); with a 5-minute step
            // the minute wheel later moves three items.
            final long targetTime = dialog.targetTime + 900000L;
            final Calendar calendar = Calendar.getInstance();
            final Calendar today = Calendar.getInstance();
            calendar.setTimeInMillis(dialog.targetTime);
            today.setTimeInMillis(targetTime);
            if ((today.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY))
                    || (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23)) {
                dialog.hourWheel.scrollTo(dialog.hourWheel.getCurrentItemPosition() + 1);
                if (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
                if (!MainApplication.is24HourFormat()) {
                    if (Calendar.AM == today.get(Calendar.AM_PM)) {
                        dialog.ampmWheel.scrollTo(0);
                    } else {
                        dialog.ampmWheel.scrollTo(1);
                    }
                }
            } else {
                if (today.get(Calendar.DAY_OF_YEAR) > calendar.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
            }
            PickerUtils.shiftBy(dialog.minuteWheel, 15 / dialog.stepMinutes);
        } else if (view.getId() == ViewIds.transfer1h) {
            // 3600000 ms is one hour. The minutes do not change, so the minute wheel is left alone
            // and only the hour wheel moves, plus the date wheel past 23.
            final long targetTime = dialog.targetTime + 3600000L;
            final Calendar calendar = Calendar.getInstance();
            final Calendar today = Calendar.getInstance();
            calendar.setTimeInMillis(dialog.targetTime);
            today.setTimeInMillis(targetTime);
            if ((today.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY))
                    || (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23)) {
                dialog.hourWheel.scrollTo(dialog.hourWheel.getCurrentItemPosition() + 1);
                if (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
                if (!MainApplication.is24HourFormat()) {
                    if (Calendar.AM == today.get(Calendar.AM_PM)) {
                        dialog.ampmWheel.scrollTo(0);
                    } else {
                        dialog.ampmWheel.scrollTo(1);
                    }
                }
            } else {
                if (today.get(Calendar.DAY_OF_YEAR) > calendar.get(Calendar.DAY_OF_YEAR)) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
            }
        } else if (view.getId() == ViewIds.transfer1d) {
            // 86400000 ms is one day. The hour normally stays the same, so the else branch usually
            // decides whether the date wheel steps.
            final long targetTime = dialog.targetTime + 86400000L;
            final Calendar calendar = Calendar.getInstance();
            final Calendar today = Calendar.getInstance();
            calendar.setTimeInMillis(dialog.targetTime);
            today.setTimeInMillis(targetTime);
            if ((today.get(Calendar.HOUR_OF_DAY) > calendar.get(Calendar.HOUR_OF_DAY))
                    || (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23)) {
                dialog.hourWheel.scrollTo(dialog.hourWheel.getCurrentItemPosition() + 1);
                if (today.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.HOUR_OF_DAY) == 23) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
                if (!MainApplication.is24HourFormat()) {
                    if (Calendar.AM == today.get(Calendar.AM_PM)) {
                        dialog.ampmWheel.scrollTo(0);
                    } else {
                        dialog.ampmWheel.scrollTo(1);
                    }
                }
            } else {
                // The YEAR test catches the turn of the year, where the day of year falls from 365
                // or 366 back to 1 but the date wheel must still step.
                if (today.get(Calendar.DAY_OF_YEAR) > calendar.get(Calendar.DAY_OF_YEAR)
                        || today.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                    PickerUtils.shiftBy(dialog.dateWheel, 1);
                }
            }
        }
    }
}
