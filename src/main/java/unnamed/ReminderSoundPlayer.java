/*
 * Plays one reminder's alert sound and vibration as an item in a sound queue. prepare must run
 * first: it stores the reminder and resolves a sound URL and a Ringtone. start then either reports
 * completion at once when no ringtone was found, or runs run on a one-off background thread, which
 * rebuilds the ringtone, plays it, vibrates and starts a watch timer. stop, run's exit paths and
 * the no-ringtone case end by calling the CompletionListener given to start, and most methods
 * synchronize on this object.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReminderSoundPlayer implements SoundQueueItem, Runnable {
    public Tables.T_REMINDER reminder;
    public CompletionListener listener;
    /**
     * Created fresh by each run that reaches playback, and cancelled by stop, by run's failure
     * paths, or when run finds the player stopped.
     */
    public Timer timer;
    public Ringtone ringtone;
    /**
     * Set only by stop and never cleared here, so a stopped player reports inactive and any later
     * run exits without playing.
     */
    public boolean stopped;
    public boolean paused;
    public boolean repeating;
    public String soundUrl;
    public final Context context;

    public ReminderSoundPlayer(Context context) {
        this.context = context;
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized void setPaused(boolean z) {
        this.paused = z;
    }

    @Override // unnamed.SoundQueueItem
    public final boolean matches(Tables.T_REMINDER t_reminder) {
        synchronized (this) {
            if (t_reminder != null && this.reminder != null) {
                // Reminders are matched by N_ID text; a null reminder on either side never
                // matches.
                return TextUtils.equals(this.reminder.N_ID, t_reminder.N_ID);
            }
            return false;
        }
    }

    @Override // unnamed.SoundQueueItem
    public final void play(CompletionListener completionListener) {
        start(completionListener);
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized void start(CompletionListener completionListener) {
        this.listener = completionListener;
        if (this.ringtone == null) {
            completionListener.onComplete();
        } else {
            // A new single-thread executor per call; shutdown still lets the queued run execute
            // and then lets the thread end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(this);
            executor.shutdown();
        }
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized void prepare(Tables.T_REMINDER t_reminder) {
        this.reminder = t_reminder;
        // Cleared first so a ringtone from an earlier prepare never outlives a new reminder.
        this.ringtone = null;
        String string = this.context.getSharedPreferences("com.minedor.alarm_preferences", Context.MODE_PRIVATE).getString("notification_sound", null);
        this.soundUrl = string;
        // A missing preference, or one equal to the localized default label, selects the bundled
        // raw ringtone.
        if (string == null || string.equalsIgnoreCase(this.context.getResources().getString(StringIds.default_))) {
            this.soundUrl = "android.resource://com.minedor.alarm/raw/rington";
        }
        // Priority from lowest to highest is preference, card ringtone, reminder URL; e.g. a
        // reminder with an empty N_SOUND_URL on a card that has a ringtone plays the card's sound.
        if (!TextUtils.isEmpty(t_reminder.N_SOUND_URL)) {
            this.soundUrl = t_reminder.N_SOUND_URL;
        } else {
            String cardRingtone = Tables.T_CARD.getRingtone(t_reminder.N_CARD_ID);
            if (cardRingtone != null && !TextUtils.isEmpty(cardRingtone)) {
                this.soundUrl = cardRingtone;
            }
        }
        // Any URL ending in silent leaves ringtone null, so start completes immediately with no
        // sound or vibration.
        if (this.soundUrl.endsWith("silent")) {
            this.ringtone = null;
        } else {
            Uri parse = Uri.parse(this.soundUrl);
            if (parse != null) {
                this.ringtone = RingtoneManager.getRingtone(this.context, parse);
            }
            // If the chosen URI yields no Ringtone, the device's default ringtone is tried
            // instead; the result may still be null.
            if (this.ringtone == null) {
                Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneManager.TYPE_RINGTONE);
                if (actualDefaultRingtoneUri != null) {
                    this.ringtone = RingtoneManager.getRingtone(this.context, actualDefaultRingtoneUri);
                }
            }
            if (this.ringtone != null) {
                routeAsNotificationSound();
            }
        }
    }

    /**
     * Routes playback as a notification sound, via audio attributes on API 26+ and the
     * notification stream below.
     */
    private void routeAsNotificationSound() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.ringtone.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());
        } else {
            this.ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
        }
    }

    @Override // unnamed.SoundQueueItem
    public final Tables.T_REMINDER getReminder() {
        return this.reminder;
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized boolean isActive() {
        return !this.stopped;
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized boolean isPaused() {
        return this.paused;
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized boolean isRepeating() {
        return this.repeating;
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Covers a stop that happened before this thread ran, or a missing prepare, by
            // finishing without sound.
            if (this.stopped || this.ringtone == null || this.reminder == null) {
                if (this.timer != null) {
                    try {
                        this.timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.listener != null) {
                    this.listener.onComplete();
                }
                return;
            }
            MainApplication.logDebug("SoundQueue: Ringtone play " + this.reminder.N_TITLE + " url: " + this.soundUrl);
            // The ringtone is rebuilt from soundUrl with the application context instead of
            // reusing the one prepare made, with the same default-ringtone fallback.
            this.ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), Uri.parse(this.soundUrl));
            if (this.ringtone == null) {
                Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.context, RingtoneManager.TYPE_RINGTONE);
                if (actualDefaultRingtoneUri != null) {
                    this.ringtone = RingtoneManager.getRingtone(this.context, actualDefaultRingtoneUri);
                }
            }
            // Both lookups failed: same cleanup as the early exit, so the queue is not left
            // waiting.
            if (this.ringtone == null) {
                if (this.timer != null) {
                    try {
                        this.timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.listener != null) {
                    this.listener.onComplete();
                }
                return;
            }
            routeAsNotificationSound();
            this.ringtone.play();
            // Pattern: wait 0 ms, vibrate 250 ms, pause 250 ms, vibrate 250 ms; on older APIs the
            // -1 repeat index plays it once.
            long[] jArr = {0, 250, 250, 250};
            Vibrator vibrator = (Vibrator) this.context.getSystemService("vibrator");
            if (vibrator != null) {
                // Vibration errors are caught here on their own, so the watch timer below is still
                // started while the sound plays.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(ApiCompat2.createWaveform(jArr));
                    } else {
                        vibrator.vibrate(jArr, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The watch task first runs 1000 ms after playback begins, then every 500 ms at a
            // fixed rate.
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new RingtoneWatchTask(this), 1000L, 500L);
        } catch (Exception e2) {
            if (this.timer != null) {
                try {
                    this.timer.cancel();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (this.listener != null) {
                this.listener.onComplete();
            }
            e2.printStackTrace();
        }
    }

    @Override // unnamed.SoundQueueItem
    public final synchronized void stop() {
        // Marked first so a run that has not started yet exits without playing.
        this.stopped = true;
        MainApplication.logDebug("SoundQueue: Ringtone stop " + this.reminder.N_TITLE);
        try {
            // Only a ringtone that is still playing is stopped; errors are printed and do not
            // block the rest of the cleanup, and completion is reported even when nothing played.
            if (this.ringtone != null && this.ringtone.isPlaying()) {
                this.ringtone.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.timer != null) {
            try {
                this.timer.cancel();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
