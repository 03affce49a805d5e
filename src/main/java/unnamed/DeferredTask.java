/*
 * Runnable that performs one of two deferred actions on a floating-view listener, chosen by the
 * action code given at construction.
 */
package unnamed;

public final class DeferredTask implements Runnable {

    public final int action;
    public final FloatingViewChangeListener listener;

    public DeferredTask(FloatingViewChangeListener floatingViewChangeListener, int i) {
        this.action = i;
        this.listener = floatingViewChangeListener;
    }

    @Override
    public final void run() {
        // Action 0 asks the listener's activity to update its floating view; every other value
        // calls the listener's onChanged.
        switch (this.action) {
            case 0: {
                this.listener.activity.updateFloatingView();
                return;
            }
            default: {
                this.listener.onChanged();
            }
        }
    }
}
