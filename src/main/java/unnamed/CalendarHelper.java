package unnamed;

/**
 * Listener of the reminder dialog (ReminderDialog.calendarHelper): told when the dialog closes,
 * with whether anything was edited and whether the edit was cancelled.
 */
public interface CalendarHelper {
    void onCancel();

    void onDialogClosed(boolean changed, boolean cancelled);
}
