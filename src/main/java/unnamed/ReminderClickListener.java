/*
 * On click, closes the floating reminder view's details and schedules OpenCardTask for this
 * reminder on that view, 150 ms later.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;

public final class ReminderClickListener implements View.OnClickListener {
    public final FloatingReminderAdapter host;
    public final Tables.T_REMINDER reminder;

    public ReminderClickListener(FloatingReminderAdapter host, Tables.T_REMINDER reminder) {
        this.reminder = reminder;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        ReminderFloatingView.getInstance().hideDetails();
        // postDelayed runs the task on the view's thread no sooner than 150 ms after hideDetails
        // has returned.
        ReminderFloatingView.getInstance().postDelayed(new OpenCardTask(this, reminder), 150L);
    }
}
