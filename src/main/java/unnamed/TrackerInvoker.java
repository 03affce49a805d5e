/*
 * A zero-argument function that calls one of three static InvalidationTracker methods with the
 * stored tracker. kind 0 calls c, 1 calls a, and any other value calls b.
 */
package unnamed;

import androidx.room.InvalidationTracker;

public final class TrackerInvoker implements ContextFunction {
    public final int kind;
    public final InvalidationTracker tracker;

    public TrackerInvoker(InvalidationTracker invalidationTracker, int i) {
        this.kind = i;
        this.tracker = invalidationTracker;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InvalidationTracker.c(this.tracker);
            case 1:
                return InvalidationTracker.a(this.tracker);
            default:
                return InvalidationTracker.b(this.tracker);
        }
    }
}
