/*
 * A SchedulerTask that runs a wrapped Runnable and describes itself by the runnable's class and
 * address, its submission time and its blocking mode.
 */
package unnamed;

public final class PrioritizedTask extends SchedulerTask {
    public final Runnable task;

    public PrioritizedTask(Runnable runnable, long j, boolean z) {
        super(j, z);
        this.task = runnable;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        // Produces for example Task[Worker@<hex>, 1500, Non-blocking]; the part after @ comes from
        // Checks.getHexAddress, and 1500 is submissionTime.
        StringBuilder sb = new StringBuilder("Task[");
        Runnable runnable = this.task;
        sb.append(runnable.getClass().getSimpleName());
        sb.append('@');
        sb.append(Checks.getHexAddress(runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.isBlocking ? "Blocking" : "Non-blocking");
        sb.append(']');
        return sb.toString();
    }
}
