package unnamed;

import java.util.TimerTask;

import com.minedor.alarm.notification.ImportantFullScreen;

/**
 * Closes the advance-notice screen 35 s after it opened, as its notification is dismissed then.
 */
public final class FullScreenTimerTask extends TimerTask {
    public final ImportantFullScreen screen;

    public FullScreenTimerTask(ImportantFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!screen.isFinishing()) {
                    screen.finish();
                }
            }
        });
    }
}
