/*
 * Interface for running work after a delay in milliseconds.
 */
package unnamed;

public interface Delay {
    ScheduledTask schedule(long delayMs, Runnable task, ContextChain context);
    void setTask(long delayMs, Callback callback);
}
