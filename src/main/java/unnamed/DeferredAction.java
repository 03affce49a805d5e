package unnamed;

import com.minedor.alarm.MainActivity;

// Runs one of several deferred actions on its target, chosen by actionType
// (kind 0 and the default are library code, kept apart in DeferredActionLibraryCases)
public final class DeferredAction implements Runnable
{
    public final int actionType;
    public final boolean flag;
    public final Object target;

    public DeferredAction(Object target, boolean flag, int actionType) {
        this.actionType = actionType;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            // The flag travels with the ActionTask installed as the dismiss callback, so it is
            // acted on only after the dialog has really closed.
            case 1: {
                ReminderEntryDialog dialog = (ReminderEntryDialog) this.target;
                dialog.onDismissCallback = new ActionTask(this, this.flag);
                dialog.dismiss();
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                activity.applyDeferredState(this.flag);
                return;
            }
        }
    }
}
