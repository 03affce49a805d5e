/*
 * Timer task that checks the notification stream volume while an alarm rings. If the volume
 * differs from the expected level, it restores that level, snoozes the alarm, stops the sound and
 * cancels the shared timer. If no ringtone is set, it does the same except the volume step. Below
 * Android P it restarts a stopped ringtone and cancels the timer if that fails. Ringtone and timer
 * are static fields of AlarmClockBroadcast.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;

import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.database.Tables;

import java.util.Timer;
import java.util.TimerTask;

public final class VolumeRestoreTask extends TimerTask {
    public final AudioManager audioManager;
    public final Tables.T_ALARM_CLOCK aItem;
    public final int maxVolume;

    public VolumeRestoreTask(AudioManager am, int vol, Tables.T_ALARM_CLOCK aItem) {
        super();
        this.audioManager = am;
        this.maxVolume = vol;
        this.aItem = aItem;
    }

    @Override
    public void run() {
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (cur != maxVolume) {
            // The volume was changed: put it back and snooze the alarm.
            try {
                // Flags of 0 set the level without showing UI. A failure is only logged, and
                // snoozing still goes ahead.
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxVolume, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            aItem.snooze();
            AlarmClockBroadcast.stopAlarmSound();
            Timer timer = AlarmClockBroadcast.timer;
            if (null != timer) {
                timer.cancel();
            }
        }  else {
            if (AlarmClockBroadcast.ringtone == null) {
                aItem.snooze();
                AlarmClockBroadcast.stopAlarmSound();
                Timer timer = AlarmClockBroadcast.timer;
                if (null != timer) {
                    timer.cancel();
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    if (!AlarmClockBroadcast.ringtone.isPlaying()) {
                        AlarmClockBroadcast.ringtone.play();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Timer timer = AlarmClockBroadcast.timer;
                    if (null != timer) {
                        timer.cancel();
                    }
                }
            }
        }
    }
}
