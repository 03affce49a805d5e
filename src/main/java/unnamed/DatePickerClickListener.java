/*
 * Lets the user choose the end date of a repeat in RepeatDialog. A click opens a calendar dialog
 * on the stored end date, and the chosen date is written back to owner.untilDate and shown in
 * owner.repeatText.
 */
package unnamed;

import android.app.AlarmManager;
import android.view.View;

import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

public final class DatePickerClickListener implements View.OnClickListener, DatePickListener {

    public CalendarPickerDialog dialog;
    public final RepeatDialog owner;

    public DatePickerClickListener(RepeatDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onDatePicked(Calendar date) {
        Utils.setCalendarStartDay(date);

        owner.untilDate = date.getTimeInMillis();
        owner.repeatText.setText(owner.dateFormat.format(owner.untilDate));
    }

    @Override
    public final void onClick(View v) {
        // Dismisses any dialog that is still showing before creating a new one, so at most one
        // stays open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Set end date
        Calendar cldr = Calendar.getInstance(Locale.getDefault());
        long untilTime = owner.untilDate;
        // If untilDate is not set, default to 7 days from now
        if (untilTime == 0) {
            // INTERVAL_DAY is 86,400,000 ms, so the default is now plus 604,800,000 ms.
            untilTime = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7;
        }
        cldr.setTimeInMillis(untilTime);
        // Passing this makes onDatePicked receive the chosen date.
        dialog = new CalendarPickerDialog(owner.getContext(), this, cldr);
        // Hide day in datepicker
        if (Utils.getStringDate(owner.reminder).contains("/")) {
            dialog.useSlashFormat();
        }
        dialog.show();
    }
}
