/*
 * Permission callback that deletes the reminder's calendar event when onResult receives request
 * code 0.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ReminderDeleteListener2 implements PermissionCallback {
    public final Tables.T_REMINDER reminder;

    public ReminderDeleteListener2(Tables.T_REMINDER reminder) {
        this.reminder = reminder;
    }

    @Override
    public final void onResult(int requestCode) {
        onAction(requestCode);
    }

    public final void onAction(int requestCode) {
        // Every non-zero code is ignored, so no deletion happens.
        if (requestCode == 0)
            CalendarHelper2.deleteCalendarEvent(reminder);
    }
}
