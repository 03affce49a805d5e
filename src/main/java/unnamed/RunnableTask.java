/*
 * BaseTask that runs a wrapped Runnable and records any failure.
 */
package unnamed;

public final class RunnableTask extends BaseTask implements Runnable {
    public final Runnable task;

    public RunnableTask(Runnable runnable) {
        // Fails fast with NullPointerException on a null runnable.
        runnable.getClass();
        this.task = runnable;
    }

    @Override
    public final String pendingToString() {
        return "task=[" + this.task + "]";
    }

    @Override
    public final void run() {
        try {
            this.task.run();
            return;
        } catch (Throwable th) {
            // Records the failure on the task first, then rethrows it so the running thread sees
            // it too.
            this.setException(th);
            throw th;
        }
    }
}
