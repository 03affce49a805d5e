/*
 * Runnable that forwards the stored executor to one of two QueryExecutor static entry points: mode
 * 0 calls runBackground and any other mode calls runForeground.
 */
package unnamed;

import com.minedor.alarm.database.QueryExecutor;

public final class QueryExecutorTask implements Runnable {
    public final int mode;

    public final QueryExecutor executor;

    public QueryExecutorTask(QueryExecutor executor, int mode) {

        this.mode = mode;
        this.executor = executor;
    }

    public void run() {

        switch (mode) {
            case 0:
                QueryExecutor.runBackground(executor);
                return;
            default:
                QueryExecutor.runForeground(executor);
                return;
        }
    }
}
