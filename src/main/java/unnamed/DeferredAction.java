package unnamed;

import com.minedor.alarm.MainActivity;

// Runs one of several deferred actions on its target, chosen by actionType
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
            case 0: {
                TwoStateTarget toggleTarget = (TwoStateTarget) this.target;
                if (this.flag) {
                    toggleTarget.onFlagSet();
                } else {
                    toggleTarget.onFlagCleared();
                }
                return;
            }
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
            // Any type other than 0 to 2 lands here. The listener is notified only when the stored
            // value actually changes.
            default: {
                NetworkCallback networkCallback = (NetworkCallback) this.target;
                StateChecks.check();
                NetworkCallbackHolder networkCallbackHolder = (NetworkCallbackHolder) networkCallback.holder;
                boolean previous = networkCallbackHolder.value;
                networkCallbackHolder.value = this.flag;
                if (previous != this.flag) {
                    ((ValueListener) networkCallbackHolder.listener).onValueChanged(this.flag);
                }
                return;
            }
        }
    }
}
