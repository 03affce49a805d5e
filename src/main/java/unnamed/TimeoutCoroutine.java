/*
 * Coroutine continuation that, when run as a Runnable, completes exceptionally with a
 * TimeoutException giving the wait in milliseconds. Its debug name also includes the timeout.
 */
package unnamed;

public final class TimeoutCoroutine extends AbstractContinuation implements Runnable
{
    public final long timeMillis;
    
    public TimeoutCoroutine(final long timeMillis, final AwaitScope awaitScope) {
        super(awaitScope, awaitScope.getContext());
        this.timeMillis = timeMillis;
    }
    
    @Override
    public final String nameString() {
        // Appends the timeout to the parent's name, e.g. "(timeMillis=500)" for 500 ms.
        return new StringBuilder(super.nameString()).append("(timeMillis=").append(this.timeMillis).append(')').toString();
    }
    
    @Override
    public final void run() {
        eq.getDelay(this.target);
        final String message = "Timed out waiting for " + this.timeMillis + " ms";
        this.completeExceptionally(new TimeoutException(message, this));
    }
}
