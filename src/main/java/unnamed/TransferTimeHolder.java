/*
 * Fills the dialog's transfer_holder row with time-shift buttons and, on a click, moves the
 * dialog's hour, minute, AM/PM and date wheels. When stored transfer entries exist, the
 * constructor replaces the row's children with one inflated TextView per entry, tagged with that
 * entry; otherwise the existing children stay. A tagged click computes a full target time and sets
 * each wheel directly. An untagged click adds a fixed number of minutes by scrolling the wheels
 * relative to their current positions.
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

import java.util.Calendar;

public final class TransferTimeHolder implements View.OnClickListener {

    public final ReminderDialog host;

    public TransferTimeHolder(ReminderDialog host) {
        this.host = host;
        ViewGroup viewGroup = (ViewGroup) host.findViewById(ViewIds.transfer_holder);
        ElementArray<Tables.T_TRANSFER_TIME> elementArray = Tables.T_TRANSFER_TIME.getTranferTime();
        int layoutId = 0;
        if (elementArray.size() > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2, 1f);
            viewGroup.removeAllViews();
            layoutId = MainApplication.isDarkThemeActive() ?
                    LayoutResources.transfer_item_view_dark : LayoutResources.transfer_item_view;
            for (Tables.T_TRANSFER_TIME item : elementArray) {
                TextView textView = (TextView) View.inflate(host.getContext(), layoutId, null);
                textView.setText(Utils.getTransferTitle(item));
                textView.setTypeface(MainApplication.getFont());
                textView.setLayoutParams(layoutParams);
                textView.setTag(item);
                viewGroup.addView(textView);
            }
        }
        // Every child, inflated or existing, gets the bold font and this listener; a child that is
        // not a TextView makes the cast throw.
        for (int l = 0; l < viewGroup.getChildCount(); l++) {
            TextView tv = (TextView) viewGroup.getChildAt(l);
            tv.setTypeface(MainApplication.getFontBold());
            tv.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        int ZERO_INDEX = ReminderDialog.NONE;
        // Both kinds of shift start from the currently selected time, and any click marks the
        // dialog as changed.
        host.lastUpdateTime = host.getSelectedTimeMillis();
        host.changed = true;
        if (v.getTag() != null && v.getTag() instanceof Tables.T_TRANSFER_TIME) {
            Tables.T_TRANSFER_TIME tr = (Tables.T_TRANSFER_TIME) v.getTag();
            // N_EXTRACT_TIME entries give an absolute time; other entries add their offset to the
            // base time.
            if (tr.N_EXTRACT_TIME) {
                host.lastUpdateTime = tr.getTransferExtractTime();
            } else {
                host.lastUpdateTime = tr.getTransferAddTime(host.lastUpdateTime);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(host.lastUpdateTime);
            if (MainApplication.is24HourFormat()) {
                host.hourWheel.setSelectedItemPosition(cal.get(Calendar.HOUR_OF_DAY));
            } else {
                // Calendar.HOUR is 0 at 12 o'clock, so it becomes 12, and the wheel index is h -
                // 1. For example, 00:30 gives index 11 with AM, and 13:00 gives index 0 with PM.
                int h = cal.get(Calendar.HOUR);
                if (h == 0)
                    h = 12;
                host.hourWheel.setSelectedItemPosition(h - 1);
                int ampm = cal.get(Calendar.AM_PM);
                if (ampm == 1) {
                    host.ampmWheel.setSelectedItemPosition(1);
                } else {
                    host.ampmWheel.setSelectedItemPosition(0);
                }
            }
            // The index is the minute divided by the step, so minute 37 with a step of 5 selects
            // index 7.
            host.minuteWheel.setSelectedItemPosition(cal.get(Calendar.MINUTE) / host.minuteStep);
            Utils.setCalendarStartDay(cal);
            // The date wheel moves only when the adjusted day's millis are found in dateValues.
            int indexWheel = host.dateValues.indexOf(cal.getTimeInMillis());
            if (indexWheel != -1) {
                host.dateWheel.setSelectedItemPosition(indexWheel);
            }
            host.updateDateTimeLabel();
        } else {
            // Any id other than the four transfer ids leaves the minutes at 0, so the click only
            // sets the base time and the changed flag.
            int transferTimeMinutes = 0;
            if (v.getId() == ViewIds.transfer5m) {
                transferTimeMinutes = 5;
            } else if (v.getId() == ViewIds.transfer15m) {
                transferTimeMinutes = 15;
            } else if (v.getId() == ViewIds.transfer1h) {
                transferTimeMinutes = 60;
            } else if (v.getId() == ViewIds.transfer1d) {
                transferTimeMinutes = 60 * 24;
            }
            if (transferTimeMinutes > 0) {
                long millis = host.lastUpdateTime + 60000L * transferTimeMinutes;
                Calendar cal = Calendar.getInstance();
                Calendar tranferCal = Calendar.getInstance();
                cal.setTimeInMillis(host.lastUpdateTime);
                tranferCal.setTimeInMillis(millis);
                // A later hour, or the 23-to-0 wrap, scrolls the hour wheel one step, and the wrap
                // also moves the date wheel by a day. For example, 23:50 plus 15 minutes advances
                // the hour and the date, and in 12-hour mode sets the AM/PM wheel to AM.
                if (tranferCal.get(Calendar.HOUR_OF_DAY) > cal.get(Calendar.HOUR_OF_DAY) ||
                        tranferCal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.HOUR_OF_DAY) == 23) {
                    host.hourWheel.scrollToItemPosition(host.hourWheel.getCurrentItemPosition() + 1);
                    if (tranferCal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.HOUR_OF_DAY) == 23) {
                        PickerUtils.shiftWheel(host.dateWheel, 1);
                    }
                    if (!MainApplication.is24HourFormat()) {
                        int ampm = tranferCal.get(Calendar.AM_PM);
                        if (ampm == Calendar.AM) {
                            host.ampmWheel.scrollToItemPosition(0);
                        } else {
                            host.ampmWheel.scrollToItemPosition(1);
                        }
                    }
                } else {
                    // A later day, also when the year rolls over
                    if (tranferCal.get(Calendar.DAY_OF_YEAR) > cal.get(Calendar.DAY_OF_YEAR)
                            || tranferCal.get(Calendar.YEAR) > cal.get(Calendar.YEAR)) {
                        PickerUtils.shiftWheel(host.dateWheel, 1);
                    }
                }
                // Whole-hour shifts leave the minute wheel alone. Shifts of 5 or 15 minutes scroll
                // it by minutes / minuteStep steps, so 15 with a step of 5 gives 3 steps.
                if (transferTimeMinutes % 60 != 0) {
                    PickerUtils.shiftWheel(host.minuteWheel, transferTimeMinutes / host.minuteStep);
                }
            }
        }
    }
}
