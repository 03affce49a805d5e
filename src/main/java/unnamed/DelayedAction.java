/*
 * A scheduled entry that stores its due time in epoch milliseconds and, when run, hands its
 * callback to the stored scheduler to resume on.
 */
package unnamed;

public final class DelayedAction extends ScheduledEntry {
    public final Scheduler scheduler;
    public final Callback action;

    public DelayedAction(Scheduler scheduler, long epochMillis, Callback action) {
        super(epochMillis);
        this.scheduler = scheduler;
        this.action = action;
    }

    @Override public final void run() {
        action.resumeOn(scheduler);
    }

    @Override public final String toString() {
        // The text is the base entry's text followed by the callback's own description.
        return new StringBuilder(super.toString()).append(action).toString();
    }
}
