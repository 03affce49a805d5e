/*
 * On click, hides the floating reminder view's details and, 150 ms later, runs
 * OpenAttachmentRunnable for this reminder.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;

public final class ReminderClickListener5 implements View.OnClickListener {
    public final Tables.T_REMINDER reminder;

    public ReminderClickListener5(Tables.T_REMINDER reminder) {
        this.reminder = reminder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ReminderFloatingView.getInstance().hideDetails();
        // View.postDelayed runs the runnable on the view's UI thread after hideDetails has already
        // been called.
        ReminderFloatingView.getInstance().postDelayed(new OpenAttachmentRunnable(this.reminder), 150L);
    }
}
