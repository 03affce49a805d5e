package unnamed;

/**
 * Runs after the subtask dialog has scrolled to its new-subtask row: when the dialog was opened
 * for typing, that row takes the keyboard.
 */
public final class SubtaskScrollRunnable implements Runnable {
    public final SubtaskRunnable owner;

    public SubtaskScrollRunnable(SubtaskRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ReminderCallback dialog = this.owner.target;
        if (dialog.pendingFocus) {
            dialog.requestNewItemFocus();
        }
    }
}
