/*
 * Walks a linked chain of ListNode entries that belong to a NodeQueue, following the primary or
 * the secondary link according to mode. It stops when the next link is the queue's sentinel.
 * current holds the node that next will return, and hasNext is true while it is non-null.
 */
package unnamed;

import java.util.AbstractQueue;

public final class NodeIterator extends IteratorBase {
    public final int mode;
    public final AbstractQueue queue;
    public Object current;

    public NodeIterator(AbstractQueue abstractQueue, ListNode node, int mode) {
        super(0);

        this.mode = mode;

        this.queue = abstractQueue;
        this.current = node;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final Object next() {
        Object node = this.current;
        if (node != null) {
            ListNode link;

            // Mode 0 follows nextPrimary; any other mode follows nextSecondary.
            switch (mode) {
                case 0: {
                    ListNode next = ((ListNode) node).nextPrimary();
                    // The cast requires queue to be a NodeQueue, although the constructor accepts
                    // any AbstractQueue.
                    SentinelNode sentinel = ((NodeQueue) this.queue).sentinel;
                    // Reaching the sentinel ends iteration by setting current to null, so the
                    // sentinel itself is never returned.
                    if (next == sentinel) {
                        link = null;
                    } else {
                        link = next;
                    }
                    break;
                }
                default: {
                    ListNode next = ((ListNode) node).nextSecondary();
                    SentinelNode sentinel = ((NodeQueue) this.queue).sentinel;
                    if (next == sentinel) {
                        link = null;
                    } else {
                        link = next;
                    }
                    break;
                }
            }

            this.current = link;
            return node;
        }
        // Reached when current is null, as after the last node or with an empty start node.
        ThrowHelper.throwNoSuchElement();
        return null;
    }
}
