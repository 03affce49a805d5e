/*
 * Holds a cached value weakly together with its ListNode, registered with a ReferenceQueue so that
 * the value's collection can be detected. It reports a weight of 1, is never loading and always
 * active, and copyFor builds a new reference for another node and queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakNodeReference extends WeakReference implements ValueRef {
    public final ListNode node;

    public WeakNodeReference(ReferenceQueue referenceQueue, Object obj, ListNode listNode) {
        // Giving the queue to WeakReference makes the runtime enqueue this reference once the
        // value is collected.
        super(obj, referenceQueue);
        this.node = listNode;
    }

    @Override
    public final void onValueSet(Object obj) {
    }

    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final ListNode getNode() {
        return this.node;
    }

    @Override
    public final Object getValue() {
        // Returns null once the value has been collected.
        return get();
    }

    @Override
    public ValueRef copyFor(ReferenceQueue referenceQueue, Object obj, ListNode listNode) {
        return new WeakNodeReference(referenceQueue, obj, listNode);
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
