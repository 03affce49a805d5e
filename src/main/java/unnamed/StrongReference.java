/*
 * ReferenceEntry that holds its value strongly. get and getReferent return the same object; the
 * entry is always active, never enqueued, counts as 1 and has no queue entry. withQueue returns
 * this same instance, so no queue is ever attached, and release does nothing.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public class StrongReference implements ReferenceEntry {
    public final Object value;

    public StrongReference(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final Object getReferent() {
        return this.value;
    }

    @Override
    public final ListNode getQueueEntry() {
        return null;
    }

    @Override
    public final ReferenceEntry withQueue(ReferenceQueue queue, Object entry, ListNode next) {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public final boolean isEnqueued() {
        return false;
    }

    @Override
    public final void release(Object cause) {
    }
}
