/*
 * Timer task that, whenever stream 5's volume differs from the scheduler's saved volume, cancels
 * the scheduler's volume timer, restores the saved volume and restarts monitoring.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class VolumeMonitorTask extends TimerTask {
    public final AlarmScheduler monitor;

    public VolumeMonitorTask(AlarmScheduler monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        AlarmScheduler schedulerMonitor = this.monitor;
        if (schedulerMonitor.audioManager.getStreamVolume(5) != schedulerMonitor.savedVolume) {
            Timer volumeTimer = schedulerMonitor.volumeTimer;
            // The volume timer may be null, so it is cancelled only when present, before the
            // volume is reset.
            if (volumeTimer != null) {
                volumeTimer.cancel();
            }
            schedulerMonitor.setVolume(5, schedulerMonitor.savedVolume);
            schedulerMonitor.restartMonitor();
        }
    }
}
