/*
 * Runnable that calls resetAdState on its SwitchingCallback when run.
 */
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final SwitchingCallback target;

    public SwitchRunnable(SwitchingCallback switchingCallback, int i) {
        this.kind = i;
        this.target = switchingCallback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SwitchingCallback switchingCallback = this.target;
        // Every kind, including values outside 0 to 2, leads to the same resetAdState call, so
        // kind does not change the behaviour.
        switch (i) {
            case 0:
                switchingCallback.resetAdState();
                return;
            case 1:
                switchingCallback.resetAdState();
                return;
            case 2:
                switchingCallback.resetAdState();
                return;
            default:
                switchingCallback.resetAdState();
                return;
        }
    }
}
