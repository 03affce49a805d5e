package unnamed;

import com.minedor.alarm.SortActivity;

/**
 * Ends of the card sort screen's animations; kind 0 closes the screen without a transition once
 * its content has slid away.
 */
public final class SortRunnable implements Runnable {
    public final SortActivity activity;
    public final int kind;

    public SortRunnable(SortActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
