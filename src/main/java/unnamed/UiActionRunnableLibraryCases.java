package unnamed;

/**
 * Library code (Glide request tracker, kind 19) that R8 merged into UiActionRunnable; kept apart because
 * its library internals are not in this tree; not built.
 * No app code constructs UiActionRunnable with kind 19.
 */
final class UiActionRunnableLibraryCases implements Runnable {
    public final int kind;
    public final Object target;

    UiActionRunnableLibraryCases(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // The case cut from UiActionRunnable.run().
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 19:
                RequestTracker requestTracker = (RequestTracker) obj;
                requestTracker.owner.onFinished(requestTracker);
                return;
        }
    }
}
