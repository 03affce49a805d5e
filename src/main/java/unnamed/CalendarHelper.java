package unnamed;

/**
 * Listener of the reminder dialog (ReminderDialog.calendarHelper): told when the dialog closes,
 * with whether anything was edited and whether the edit was cancelled.
 */
public interface CalendarHelper {
    void onCancel();

    /** The name under which the dialog's cancel and close buttons (UiActionRunnable) call onCancel. */
    default void close() {
        onCancel();
    }

    void onDialogClosed(boolean changed, boolean cancelled);

    /** As CalendarHelper2.syncReminderToCalendar (PlanningAdapter's edits of a calendar card's reminders). */
    static boolean syncReminderToCalendar(com.minedor.alarm.database.Tables.T_REMINDER reminder) {
        return CalendarHelper2.syncReminderToCalendar(reminder);
    }
}
