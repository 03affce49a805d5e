/*
 * Forwards a dialog result for one reminder. onResult calls onDialogResult, which deletes the
 * reminder's calendar event through CalendarHelper2 only when the result is 0 and ignores every
 * other value.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ReminderConfirmListener implements PermissionCallback {

    public final Tables.T_REMINDER reminder;

    public ReminderConfirmListener(final Tables.T_REMINDER reminder) {
        super();
        this.reminder = reminder;
    }

    @Override
    public final void onResult(final int result) {
        onDialogResult(result);
    }

    public final void onDialogResult(final int result) {
        if (0 == result) {
            CalendarHelper2.deleteCalendarEvent(reminder);
        }
    }
}
