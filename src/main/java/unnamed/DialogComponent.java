package unnamed;

/**
 * The component of a ReminderEntryDialog (its field component); nothing in this version reads or
 * sets it.
 */
public interface DialogComponent {
}
