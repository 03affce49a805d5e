/*
 * Plays a reminder through a ReminderSoundPlayer once a TextToSpeech engine is ready. Callers
 * first set the reminder with prepare or setCurrentReminder, then call play or setCallback, which
 * creates the engine. The engine's onInit checks the language and starts the worker thread, whose
 * run starts the player unless stop came first. stop shuts down the engine and the player and
 * notifies the callback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Locale;
import java.util.Timer;
import java.util.UUID;

public final class SoundQueue implements SoundQueueItem, Runnable, TextToSpeech.OnInitListener {

    /**
     * Null before play and after stop; onInit treats null as stopped and returns.
     */
    public TextToSpeech tts;
    public final Context context;
    public final Thread worker;
    public Tables.T_REMINDER currentReminder;
    public boolean stopped;
    public boolean paused;
    public boolean repeating;
    /**
     * Notified when playback ends, fails or is stopped; it can be called from stop, from onInit or
     * on the worker thread.
     */
    public CompletionListener callback;
    public final ReminderSoundPlayer reminderQueue;

    public AudioManager audioManager;
    public Timer timer;
    public int repeatCount;

    @Override
    public final synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public final boolean isCurrent(Tables.T_REMINDER t_reminder) {
        boolean z;
        synchronized (this) {
            // Reminders match by N_ID through TextUtils.equals, so two reminders with null ids
            // count as the same. A null argument, or no current reminder, never matches.
            z = t_reminder != null && this.currentReminder != null && TextUtils.equals(t_reminder.N_ID, this.currentReminder.N_ID);
        }
        return z;
    }

    @Override
    public final synchronized void setCallback(CompletionListener completionListener) {
        this.callback = completionListener;
        // With no reminder set, the callback completes at once, yet the engine below is still
        // created.
        if (this.currentReminder == null) {
            completionListener.onComplete();
        }
        // Creating the engine starts its asynchronous init, which later calls onInit on this
        // object.
        this.tts = new TextToSpeech(this.context, this);
    }

    @Override
    public final synchronized void setCurrentReminder(Tables.T_REMINDER t_reminder) {
        this.currentReminder = t_reminder;
        this.reminderQueue.prepare(t_reminder);
    }

    @Override
    public final synchronized Tables.T_REMINDER getCurrentReminder() {
        return currentReminder;
    }

    @Override
    public final synchronized boolean isRunning() {
        return stopped == false;
    }

    @Override
    public final synchronized boolean isPaused() {
        return paused;
    }

    @Override
    public final boolean matches(Tables.T_REMINDER t_reminder) {
        return isCurrent(t_reminder);
    }

    @Override
    public final void play(CompletionListener completionListener) {
        setCallback(completionListener);
    }

    @Override
    public final void prepare(Tables.T_REMINDER t_reminder) {
        setCurrentReminder(t_reminder);
    }

    @Override
    public final Tables.T_REMINDER getReminder() {
        return getCurrentReminder();
    }

    @Override
    public final boolean isActive() {
        return isRunning();
    }

    @Override
    public final synchronized boolean isRepeating() {
        return repeating;
    }

    @Override
    public final synchronized void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    @Override
    public final synchronized void stop() {

        try {
            // stopped is set first, so a worker that has not run yet completes the callback
            // instead of starting playback.
            stopped = true;
            MainApplication.logDebug("SoundQueue: TextToSpeech stop " + (currentReminder != null ? currentReminder.N_TITLE : null));
            if (this.tts != null) {
                this.tts.stop();
                this.tts.shutdown();
                this.tts = null;
            }
            this.reminderQueue.stop();

            if (this.callback != null) {
                this.callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SoundQueue(Context context) {
        this.context = context;
        this.worker = new Thread(this);
        this.reminderQueue = new ReminderSoundPlayer(context);
    }

    public final synchronized void speak(String text) {

        // Builds a throwaway reminder with card id "1" and a random id. Unlike setCurrentReminder,
        // it does not call reminderQueue.prepare.
        final Tables.T_REMINDER reminder = new Tables.T_REMINDER();
        reminder.N_CARD_ID = "1";
        reminder.N_TITLE = text;
        reminder.N_ID = UUID.randomUUID().toString();

        this.currentReminder = reminder;
        this.setCallback(new SoundQueueListener(this, 0));
    }

    @Override
    public final void onInit(int status) {
        if (this.tts == null) {
            return;
        }

        if (status != TextToSpeech.SUCCESS) {
            MainApplication.logDebug("SoundQueue: Initialization Failed!");
            // A failed init, or a default-locale language that is missing or unsupported, ends
            // playback through the callback without starting the worker.
            this.callback.onComplete();
            return;
        }

        final Locale locale = Locale.getDefault();

        int language = this.tts.setLanguage(locale);
        if (language == TextToSpeech.LANG_MISSING_DATA || language == TextToSpeech.LANG_NOT_SUPPORTED) {
            MainApplication.logDebug("SoundQueue: This Language is not supported");

            Utils.showToast("This Language is not supported");
            this.callback.onComplete();
            return;
        }

        // A Thread can be started only once, so a second successful init on the same object would
        // throw IllegalThreadStateException.
        this.worker.start();
    }

    @Override
    public final void run() {

        try {
            if (!stopped) {
                this.reminderQueue.start(new SoundQueueListener(this, 1));
            } else {
                if (this.callback != null) {
                    this.callback.onComplete();
                }
            }
        } catch (Exception e) 
        {
            // A failure while starting the player shuts down the engine and completes the
            // callback, but leaves stopped false and does not stop the player.
            if (this.tts != null) {
                this.tts.stop();
                this.tts.shutdown();
                this.tts = null;
            }
            if (this.callback != null) {
                this.callback.onComplete();
            }
        }
    }
}
