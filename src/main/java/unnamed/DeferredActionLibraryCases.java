package unnamed;

/**
 * Library code (Glide connectivity monitor; kind 0 is an unidentified library two-state callback) that R8
 * merged into DeferredAction; kept apart because its library internals are not in this tree; not built.
 * App code constructs DeferredAction only with kinds 1 and 2.
 */
final class DeferredActionLibraryCases implements Runnable
{
    public final int actionType;
    public final boolean flag;
    public final Object target;

    DeferredActionLibraryCases(Object target, boolean flag, int actionType) {
        this.actionType = actionType;
        this.flag = flag;
        this.target = target;
    }

    // The cases cut from DeferredAction.run().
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
