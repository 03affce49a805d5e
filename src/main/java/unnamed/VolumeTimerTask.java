package unnamed;

import android.media.AudioManager;
import android.os.Build;

import com.minedor.alarm.timers.TimersService;

import java.util.TimerTask;

/**
 * Watches the notification stream while a finished timer rings. A volume key press (any change
 * from the starting level) puts the volume back and silences the timer; below Android P, where the
 * ringtone cannot loop, it is restarted when it ends.
 */
public final class VolumeTimerTask extends TimerTask {
    public final AudioManager audioManager;
    public final int originVolume;

    public VolumeTimerTask(AudioManager audioManager, int originVolume) {
        this.audioManager = audioManager;
        this.originVolume = originVolume;
    }

    @Override
    public void run() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != originVolume) {
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, originVolume, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TimersService.stopSound();
            return;
        }
        if (TimersService.ringtone == null) {
            TimersService.stopSound();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            try {
                if (!TimersService.ringtone.isPlaying()) {
                    TimersService.ringtone.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
