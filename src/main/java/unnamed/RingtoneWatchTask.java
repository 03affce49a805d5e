package unnamed;

import java.util.TimerTask;

/**
 * Polls a playing ReminderSoundPlayer; once its ringtone has ended it stops polling and reports
 * completion so the sound queue moves on. A stopped player has already reported.
 */
public final class RingtoneWatchTask extends TimerTask {
    public final ReminderSoundPlayer player;

    public RingtoneWatchTask(ReminderSoundPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        ReminderSoundPlayer player = this.player;
        synchronized (player) {
            if (player.stopped) {
                cancel();
                return;
            }
            if (player.ringtone != null && player.ringtone.isPlaying()) {
                return;
            }
            cancel();
            if (player.timer != null) {
                player.timer.cancel();
            }
            if (player.listener != null) {
                player.listener.onComplete();
            }
        }
    }
}
