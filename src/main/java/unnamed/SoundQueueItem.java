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

    // The names that SoundQueue and ReminderSoundPlayer write some of these under; an item writes
    // one name of each pair and the other reaches it.
    default boolean isCurrent(Tables.T_REMINDER reminder) {
        return matches(reminder);
    }

    default void setCallback(CompletionListener listener) {
        play(listener);
    }

    default void start(CompletionListener listener) {
        play(listener);
    }

    default void setCurrentReminder(Tables.T_REMINDER reminder) {
        prepare(reminder);
    }

    default Tables.T_REMINDER getCurrentReminder() {
        return getReminder();
    }

    default boolean isRunning() {
        return isActive();
    }
}
