package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's own alert sound for reminders whose notification channel is silent: a queue of
 * SoundQueueItem (ringtone, or ringtone then speech) played one at a time on a worker thread by
 * UiActionRunnable kind 16. With an alert duration the items repeat until deadline.
 */
public final class AlarmScheduler {
    private static AlarmScheduler instance;

    public final LinkedBlockingQueue<SoundQueueItem> queue = new LinkedBlockingQueue<>();
    public volatile SoundQueueItem currentItem;
    public volatile long deadline;
    public final AudioManager audioManager;
    public int playbackVolume;
    public int savedVolume;
    public Timer volumeTimer;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> worker;

    private AlarmScheduler(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler(MainApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Queues the reminder's sound and starts the worker if it is idle. The alert duration
     * preference (minutes, guess) sets how long the sound repeats; 0 plays it once.
     */
    public synchronized void schedule(Tables.T_REMINDER reminder) {
        if (reminder == null || isQueued(reminder)) {
            return;
        }
        int duration = MainApplication.getReminderAlertDuration();
        deadline = System.currentTimeMillis() + duration * 60000L;
        SoundQueueItem item = createItem(reminder);
        item.setRepeating(duration > 0);
        queue.offer(item);
        MainApplication.logDebug("SoundQueue: schedule " + reminder.N_TITLE + " size " + queue.size());
        if (worker == null || worker.isDone()) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            playbackVolume = savedVolume;
            restartMonitor();
            worker = executor.submit(new UiActionRunnable(this, 16));
        }
    }

    /**
     * Stops the reminder's sound: drops its queued items and stops it if it is playing.
     */
    public synchronized void cancel(Tables.T_REMINDER reminder) {
        if (reminder == null) {
            return;
        }
        Iterator<SoundQueueItem> it = queue.iterator();
        while (it.hasNext()) {
            if (it.next().matches(reminder)) {
                it.remove();
            }
        }
        SoundQueueItem item = currentItem;
        if (item != null && item.matches(reminder)) {
            item.stop();
        }
    }

    /** The tone of a reminder posted on a silent channel (NotificationBroadcast): queued as schedule does. */
    public void playTone(Tables.T_REMINDER reminder) {
        schedule(reminder);
    }

    /** A reminder marked done from the overlay stops sounding, as cancel does. */
    public void removeReminder(Tables.T_REMINDER reminder) {
        cancel(reminder);
    }

    /** A reminder done or moved elsewhere (a sync, a postpone): its sound stops, as cancel does. */
    public void scheduleReminder(Tables.T_REMINDER reminder) {
        cancel(reminder);
    }

    /** A reminder opened for editing from a widget: its sound stops, as cancel does. */
    public void cancelReminder(Tables.T_REMINDER reminder) {
        cancel(reminder);
    }

    /** True when the reminder is playing or waiting in the queue. */
    public boolean isQueued(Tables.T_REMINDER reminder) {
        SoundQueueItem item = currentItem;
        if (item != null && item.matches(reminder)) {
            return true;
        }
        for (SoundQueueItem queued : queue) {
            if (queued.matches(reminder)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A spoken item when the reminder (or the speech preference) asks for voice, else a ringtone.
     */
    public SoundQueueItem createItem(Tables.T_REMINDER reminder) {
        Context context = MainApplication.getAppContext();
        SoundQueueItem item;
        if ((MainApplication.isSpeechReminderEnabled() && reminder.N_SPEAK_IN_VOICE == 0) || reminder.N_SPEAK_IN_VOICE == 1) {
            item = new SoundQueue(context);
        } else {
            item = new ReminderSoundPlayer(context);
        }
        item.prepare(reminder);
        return item;
    }

    /** The repeat time is over: nothing waiting is played any more. */
    public void clearCurrent() {
        queue.clear();
    }

    /** (Re)starts the timer that keeps the playback stream at savedVolume while the queue plays. */
    public synchronized void restartMonitor() {
        if (volumeTimer != null) {
            volumeTimer.cancel();
        }
        volumeTimer = new Timer();
        volumeTimer.scheduleAtFixedRate(new VolumeMonitorTask(this), 500L, 500L);
    }

    /** Sets the stream's volume back (VolumeMonitorTask), as applyVolume does. */
    public void setVolume(int stream, int volume) {
        applyVolume(stream, volume);
    }

    public void applyVolume(int stream, int volume) {
        try {
            audioManager.setStreamVolume(stream, volume, 0);
        } catch (Exception e) {
            // Setting the volume can be refused under Do Not Disturb.
            e.printStackTrace();
        }
    }
}
