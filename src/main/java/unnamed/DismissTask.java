/*
 * Timer task that passes its code to AlarmPolicy.onTimer and then cancels its own Timer, so that
 * timer runs no further tasks.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class DismissTask extends TimerTask {
    public final int mode;
    public final int code;
    public final Timer timer;

    public DismissTask(Timer timer, int code, int mode) {
        this.mode = mode;
        this.code = code;
        this.timer = timer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        Timer timer = this.timer;
        int code = this.code;
        // Both branches do the same work, so mode does not change the outcome.
        switch (mode) {
            case 0:
                AlarmPolicy.onTimer(code);
                timer.cancel();
                return;
            default:
                AlarmPolicy.onTimer(code);
                timer.cancel();
                return;
        }
    }
}
