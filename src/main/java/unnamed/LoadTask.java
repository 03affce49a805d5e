package unnamed;

import com.minedor.alarm.database.DatabaseHelper;

import java.util.concurrent.Callable;

/**
 * Background part of the start-up hook (TaskRunnable2 kind 26). Kind 1 loads the database before
 * a screen asks for it: opening it creates a missing schema and brings an older one up to date.
 */
public final class LoadTask implements Callable<DatabaseHelper> {
    public final TaskRunnable2 owner;
    public final int kind;

    public LoadTask(TaskRunnable2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final DatabaseHelper call() {
        return DatabaseHelper.getInstance();
    }
}
