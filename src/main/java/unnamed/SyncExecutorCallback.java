package unnamed;

import java.util.concurrent.Callable;

/**
 * Background part of CalendarSyncer.launchSync: imports the calendar's events. Mode 0 runs with
 * a screen (its wait popup shows), mode 1 without; the work is the same. Runs under
 * CalendarSyncer.lock, so two syncs never write the same card at once.
 */
public final class SyncExecutorCallback implements Callable<Boolean> {
    public final CalendarSyncer syncer;
    public final int mode;

    public SyncExecutorCallback(CalendarSyncer syncer, int mode) {
        this.syncer = syncer;
        this.mode = mode;
    }

    @Override
    public Boolean call() {
        synchronized (CalendarSyncer.lock) {
            return syncer.syncCalendarEvents();
        }
    }
}
