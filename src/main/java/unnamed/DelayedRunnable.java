package unnamed;

/**
 * Both kinds do the same thing: reset the repeat on the dialog's target. Nothing happens when the
 * dialog's helper is null.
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
                RepeatHelper helper = dialog.helper;
                if (helper != null) {
                    // Throws ClassCastException if the target is not a RepeatTarget.
                    RepeatTarget target = (RepeatTarget) helper.state.holder.target;
                    target.resetRepeat();
                }
                return;
            }
            default: {
                RepeatHelper helper = dialog.helper;
                if (helper != null) {
                    RepeatTarget target = (RepeatTarget) helper.state.holder.target;
                    target.resetRepeat();
                }
                return;
            }
        }
    }
}
