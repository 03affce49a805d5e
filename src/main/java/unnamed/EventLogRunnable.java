/*
 * Deferred task that records the tag in the request's event log under the stored thread id and
 * then finishes that log, using the request's string form.
 */
package unnamed;

public final class EventLogRunnable implements Runnable {
    public final LoggedRequest request;
    public final String tag;
    public final long threadId;

    public EventLogRunnable(LoggedRequest request, String tag, long threadId) {
        this.request = request;
        this.tag = tag;
        this.threadId = threadId;
    }

    @Override
    public final void run() {
        LoggedRequest request = this.request;
        // The marker is added before finishLog so that it is part of the log being finished.
        request.mEventLog.addMarker(this.threadId, this.tag);
        request.mEventLog.finishLog(request.toString());
    }
}
