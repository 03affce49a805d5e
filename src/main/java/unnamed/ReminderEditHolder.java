package unnamed;

import android.view.View;

/**
 * Clicks in a CustomRepeatDialog; kind 1 is a weekday circle of the "all day" range: the day
 * (its tag, 1-7) is added to or taken from allWeekDays, at least one day staying picked, and the
 * circle and the range label follow.
 */
public final class ReminderEditHolder implements View.OnClickListener {
    public final CustomRepeatDialog owner;
    public final int kind;

    public ReminderEditHolder(CustomRepeatDialog owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind != 1) {
            return;
        }
        CustomRepeatDialog dialog = this.owner;
        String day = String.valueOf(view.getTag());
        String days = dialog.allWeekDays;
        if (days.contains(day)) {
            if (days.length() == 1) {
                return;
            }
            days = days.replace(day, "");
        } else {
            StringBuilder sorted = new StringBuilder();
            for (char c = '1'; c <= '7'; c++) {
                if (days.indexOf(c) >= 0 || day.indexOf(c) >= 0) {
                    sorted.append(c);
                }
            }
            days = sorted.toString();
        }
        dialog.allWeekDays = days;
        view.setBackgroundResource(days.contains(day) ? dialog.circleActiveRes : dialog.circleInactiveRes);
        dialog.toggleListener.updateTimeRangeLabel(dialog.allDayRangeBar.getSelectedMinValue(),
                dialog.allDayRangeBar.getSelectedMaxValue());
    }
}
