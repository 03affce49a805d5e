package unnamed;

/**
 * Both kinds do the same thing: settle the stored rule through the dialog's helper (an empty rule
 * falls back to never). Nothing happens when the dialog's helper is null.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final RepeatEveryDialog owner;

    public DelayedRunnable(RepeatEveryDialog repeatEveryDialog, int kind) {

        this.kind = kind;
        this.owner = repeatEveryDialog;
    }

    @Override
    public final void run() {
        RepeatEveryDialog dialog = this.owner;
        switch (this.kind) {
            case 0: {
                ReminderHolder helper = dialog.previousRepeat;
                if (helper != null) {
                    helper.apply();
                }
                return;
            }
            default: {
                ReminderHolder helper = dialog.previousRepeat;
                if (helper != null) {
                    helper.apply();
                }
                return;
            }
        }
    }
}
