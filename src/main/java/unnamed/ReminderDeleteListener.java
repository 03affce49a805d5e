/*
 * Callback that deletes the reminder's calendar event when the result code is 0 and ignores every
 * other code.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ReminderDeleteListener implements PermissionCallback
{
    public final Tables.T_REMINDER reminder;
    
    public ReminderDeleteListener(final Tables.T_REMINDER reminder) {
        this.reminder = reminder;
    }
    
    @Override
    public final void onResult(final int n) {
        onConfirm(n);
    }

    public final void onConfirm(final int n) {
        if (n == 0) {
            CalendarHelper2.deleteCalendarEvent(this.reminder);
        }
    }
}
