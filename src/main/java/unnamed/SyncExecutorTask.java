package unnamed;

import com.minedor.alarm.database.AsyncExecutor;

/**
 * Main-thread end of CalendarSyncer.launchSync: passes whether the import succeeded to the
 * syncer's callback, if one is set.
 */
public final class SyncExecutorTask extends AsyncExecutor.ResultRunnable<Boolean> {
    public final CalendarSyncer syncer;

    public SyncExecutorTask(CalendarSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public final void run() {
        if (syncer.callback != null) {
            syncer.callback.onResult(Boolean.TRUE.equals(getResult()));
        }
    }
}
