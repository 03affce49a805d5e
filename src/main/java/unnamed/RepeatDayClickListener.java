package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;

/**
 * A weekday button of the alarm clock dialog: adds its day digit (the view's tag, 1 = Sunday) to
 * the alarm's repeat days or removes it, and recolours the button.
 */
public final class RepeatDayClickListener implements View.OnClickListener {
    public final AlarmClockDialog dialog;

    public RepeatDayClickListener(AlarmClockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Tables.T_ALARM_CLOCK alarm = dialog.alarmClock;
        String day = String.valueOf(view.getTag());
        String repeat = alarm.N_REPEAT == null ? "" : alarm.N_REPEAT;
        if (repeat.contains(day)) {
            alarm.N_REPEAT = repeat.replace(day, "");
            view.setBackgroundResource(dialog.unselectedColor);
        } else {
            alarm.N_REPEAT = repeat + day;
            view.setBackgroundResource(dialog.selectedColor);
        }
        dialog.changed = true;
    }
}
