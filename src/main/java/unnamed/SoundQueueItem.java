package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * One entry of the AlarmScheduler sound queue: a ringtone (ReminderSoundPlayer) or a spoken
 * reminder (SoundQueue). play() must end in onComplete of the given listener in every case.
 */
public interface SoundQueueItem {
    void prepare(Tables.T_REMINDER reminder);

    void play(CompletionListener listener);

    void stop();

    boolean matches(Tables.T_REMINDER reminder);

    Tables.T_REMINDER getReminder();

    boolean isActive();

    boolean isPaused();

    void setPaused(boolean paused);

    boolean isRepeating();

    void setRepeating(boolean repeating);
}
