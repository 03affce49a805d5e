/*
 * runNext is called when the scheduler's current sound item finishes. An active, repeating item is
 * queued again as a fresh item while scheduler.deadline is still in the future. Past the deadline,
 * the current item is cleared instead. Every path nulls currentItem and releases one semaphore
 * permit.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.concurrent.Semaphore;

public final class SoundQueueTask implements CompletionListener {

    public final Semaphore semaphore;
    public final UiActionRunnable queueHolder;

    public SoundQueueTask(UiActionRunnable holder, Semaphore semaphore) {
        this.semaphore = semaphore;
        queueHolder = holder;
    }

    @Override
    public void runNext() {
        AlarmScheduler scheduler = (AlarmScheduler) queueHolder.target;
        if (scheduler.currentItem != null && scheduler.currentItem.isActive() && scheduler.currentItem.isRepeating()) {
            if (scheduler.deadline > System.currentTimeMillis()) {
                final Tables.T_REMINDER reminder = scheduler.currentItem.getReminder();
                boolean isRepeat = scheduler.currentItem.isRepeating();
                scheduler.currentItem = null;

                // isQueued keeps the same reminder from entering the queue twice.
                if (reminder != null && !scheduler.isQueued(reminder)) {
                    SoundQueueItem sound = scheduler.createItem(reminder);
                    sound.setRepeating(isRepeat);
                    // A failed put is only logged, so the repeat is dropped.
                    try {
                        scheduler.queue.put(sound);
                        MainApplication.logDebug("BlockingQueue put executor. Size - " + scheduler.queue.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                scheduler.currentItem = null;
                scheduler.clearCurrent();
                MainApplication.logDebug("SoundQueue: Repeat time expired");
            }
        }
        // Reached on every path, so the semaphore is released even when nothing was requeued.
        scheduler.currentItem = null;
        semaphore.release();
    }
}
