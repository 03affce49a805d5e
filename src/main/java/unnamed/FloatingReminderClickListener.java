/*
 * A tap on a reminder in the floating view hides its details, then posts an
 * OpenEditReminderRunnable for that reminder, built with this listener, to run 150 ms later on the
 * floating view.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;

public final class FloatingReminderClickListener implements View.OnClickListener {
    public final Tables.T_REMINDER reminder;
    public final FloatingReminderAdapter adapter;
    /** The same adapter, under the name OpenEditReminderRunnable reads. */
    public final FloatingReminderAdapter owner;

    public FloatingReminderClickListener(FloatingReminderAdapter floatingReminderAdapter, Tables.T_REMINDER t_REMINDER) {
        this.reminder = t_REMINDER;
        this.adapter = floatingReminderAdapter;
        this.owner = floatingReminderAdapter;
    }

    @Override
    public final void onClick(final View view) {
        ReminderFloatingView.getInstance().hideDetails();
        ReminderFloatingView.getInstance().postDelayed(new OpenEditReminderRunnable(this, this.reminder), 150L);
    }
}
