/*
 * Saves the alarm edited in the dialog when the positive button is pressed after changes, then
 * closes the dialog. Saving builds a repeat title from the weekday digits, reads the time from the
 * wheel pickers, and moves the time forward to the next allowed future moment. It then schedules
 * the alarm and refreshes the alarm list and the toolbar widget. If the title field still has
 * focus, dismissal waits until after the keyboard is hidden.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public final class SaveAlarmClickListener implements View.OnClickListener {
    public final AlarmClockDialog dialog;

    public SaveAlarmClickListener(AlarmClockDialog alarmClockDialog) {
        this.dialog = alarmClockDialog;
    }

    @Override
    public final void onClick(View view) {
        AlarmClockDialog alarmClockDialog = this.dialog;
        Tables.T_ALARM_CLOCK t_alarm_clock = alarmClockDialog.alarmClock;
        // With no changes, or with any other button, nothing is saved and the dialog only closes.
        if (alarmClockDialog.changed && view.getId() == ViewIds.positive_button) {
            // An empty repeat string disables the alarm. Otherwise each character must be a digit
            // and becomes one day number, so "246" gives [2, 4, 6].
            if (TextUtils.isEmpty(t_alarm_clock.N_REPEAT)) {
                t_alarm_clock.N_ENABLED = Boolean.FALSE;
            } else {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < t_alarm_clock.N_REPEAT.length(); i++) {
                    arrayList.add(Integer.valueOf(t_alarm_clock.N_REPEAT.charAt(i) + ""));
                }
                Collections.sort(arrayList, new FileAgeComparator(1));
                // In Monday-first mode, the first element is removed and 1 is appended. This moves
                // day 1 to the end only when the sort left it at index 0.
                if (alarmClockDialog.mondayFirst && arrayList.contains(1)) {
                    arrayList.remove(0);
                    arrayList.add(1);
                }
                StringBuilder sb = new StringBuilder();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Integer num = (Integer) it.next();
                    // Day numbers index weekdayNames starting from 1, so day 1 picks the first
                    // name; the built title keeps a trailing space.
                    sb.append((String) alarmClockDialog.weekdayNames.get(num.intValue() - 1));
                    sb.append(" ");
                }
                t_alarm_clock.N_REPEAT_TITLE = sb.toString();
                t_alarm_clock.N_ENABLED = Boolean.TRUE;
            }
            t_alarm_clock.N_TITLE = alarmClockDialog.titleView.getText().toString();
            Calendar calendar = Calendar.getInstance();
            boolean is24Hour = MainApplication.is24HourFormat();
            WheelPicker hourWheel = alarmClockDialog.hourWheel;
            // In 24-hour mode the wheel position is the hour itself. In 12-hour mode the position
            // plus 1 is the clock hour, and 12 becomes 0 because Calendar.HOUR runs from 0 to 11.
            // For example, position 11 with PM gives 12:00 noon.
            if (is24Hour) {
                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItemPosition());
            } else {
                int currentItemPosition = hourWheel.getCurrentItemPosition() + 1;
                if (currentItemPosition == 12) {
                    currentItemPosition = 0;
                }
                // An am/pm wheel position of 0 means AM; any other position means PM.
                if (alarmClockDialog.ampmWheel.getCurrentItemPosition() == 0) {
                    calendar.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    calendar.set(Calendar.AM_PM, Calendar.PM);
                }
                calendar.set(Calendar.HOUR, currentItemPosition);
            }
            // The minute is the wheel position times the step, so position 3 with a 5-minute step
            // gives minute 15.
            calendar.set(Calendar.MINUTE, alarmClockDialog.minuteWheel.getCurrentItemPosition() * alarmClockDialog.stepMinutes);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // A time that has already passed today moves to tomorrow.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (!TextUtils.isEmpty(t_alarm_clock.N_REPEAT)) {
                // The date advances one day at a time until its day-of-week digit appears in the
                // repeat string. Calendar numbers Sunday 1 through Saturday 7, so a repeat string
                // of "2" lands on the next Monday.
                while (!t_alarm_clock.N_REPEAT.contains(calendar.get(Calendar.DAY_OF_WEEK) + "")) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            t_alarm_clock.N_ALARM_TIME = calendar.getTimeInMillis();
            AlarmCallback alarmCallback = alarmClockDialog.callback;
            alarmCallback.getClass();
            t_alarm_clock.shedule();
            boolean z = alarmCallback.updated;
            AlarmListScreen alarmListScreen = alarmCallback.screen;
            // When the callback's updated flag is set, the adapter reloads the alarms and appends
            // a null entry before notifying. Otherwise the whole screen refreshes. Both paths then
            // select the saved alarm by id.
            if (z) {
                AlarmAdapter alarmAdapter = alarmListScreen.adapter;
                alarmAdapter.getClass();
                alarmAdapter.alarms = Tables.T_ALARM_CLOCK.getAlarms();
                alarmAdapter.alarms.add(null);
                alarmAdapter.notifyDataSetChanged();
                alarmListScreen.adapter.selectAlarm(t_alarm_clock.N_ID);
            } else {
                alarmListScreen.refresh();
                alarmListScreen.adapter.selectAlarm(t_alarm_clock.N_ID);
            }
            MainApplication.updateToolbarWidget();
        }
        View view2 = alarmClockDialog.titleView;
        // While the title has focus, the keyboard is hidden and a dialog task runs 300 ms later
        // instead of dismissing the dialog now.
        if (view2 == null || !view2.hasFocus()) {
            alarmClockDialog.dismiss();
        } else {
            Utils.hideSoftInput(alarmClockDialog.titleView);
            alarmClockDialog.titleView.postDelayed(new ActionTask(alarmClockDialog, 6), 300L);
        }
    }
}
