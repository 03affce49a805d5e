/*
 * Intrusive FIFO queue of ListNode objects with no storage of its own: the nodes' link fields form
 * a circular doubly linked list closed by a sentinel. Mode 0 uses each node's primary links and
 * every other mode its secondary links, so one node can sit in two queues of different modes at
 * once. A node outside the queue has both links of the mode's pair set to
 * NoOpCoroutineState.INSTANCE, which contains and remove test against. offer appends at the tail,
 * peek and poll read at the head, and size walks the whole ring.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.logging.Logger;

public final class NodeQueue extends AbstractQueue {
    /**
     * 0 selects the primary link pair; any other value selects the secondary pair, both here and
     * in the flag passed to the iterator.
     */
    public final int mode;
    /**
     * Starts linked to itself; next pointing back at the sentinel is the empty state that isEmpty,
     * peek, poll and iterator check.
     */
    public final QueueHead sentinel;

    public NodeQueue(final int mode) {
        this.mode = mode;
        // Mode 1 gets a sentinel built with argument 1, and any other mode one built with 0.
        switch (mode) {
            case 1: {
                final QueueSentinel node = new QueueSentinel(1);
                this.sentinel = node;
                node.next = node;
                node.previous = node;
                break;
            }
            default: {
                final QueueSentinel node = new QueueSentinel(0);
                this.sentinel = node;
                node.next = node;
                node.previous = node;
                break;
            }
        }
    }

    @Override
    public final void clear() {
        // Clearing marks every node as detached instead of only dropping the head, so contains on
        // a former member returns false afterwards.
        final int mode = this.mode;
        final NoOpCoroutineState continuation = NoOpCoroutineState.INSTANCE;
        final QueueHead sentinel = this.sentinel;
        switch (mode) {
            default: {
                final QueueSentinel sentinelT = (QueueSentinel)sentinel;
                ListNode next;
                for (ListNode node = sentinelT.next; node != sentinelT; node = next) {
                    // The next link is read before the node's links are overwritten with the
                    // marker, since afterwards the node no longer leads to its successor.
                    next = node.getNextSecondary();
                    final Logger logger = LoggingMap.logger;
                    node.setNextSecondary(continuation);
                    node.setPreviousSecondary(continuation);
                }
                // The sentinel is closed on itself only after every node has been marked, leaving
                // the queue empty.
                sentinelT.next = sentinelT;
                sentinelT.previous = sentinelT;
                break;
            }
            case 0: {
                final QueueSentinel queueSentinel = (QueueSentinel)sentinel;
                ListNode next_0;
                for (ListNode entry = queueSentinel.next; entry != queueSentinel; entry = next_0) {
                    next_0 = entry.getNextPrimary();
                    final Logger logger = LoggingMap.logger;
                    entry.setNextPrimary(continuation);
                    entry.setPreviousPrimary(continuation);
                }
                queueSentinel.next = queueSentinel;
                queueSentinel.previous = queueSentinel;
                break;
            }
        }
    }

    @Override
    public final boolean contains(final Object o) {
        switch (this.mode) {
            default: {
                final NoOpCoroutineState continuation = NoOpCoroutineState.INSTANCE;
                final ListNode noOp = (ListNode)o;
                // Checks only the node's own link in constant time, so it reports whether the node
                // is linked into any queue using this link pair, not necessarily this one; o must
                // be a ListNode or the cast throws.
                return noOp.getNextSecondary() != continuation;
            }
            case 0: {
                final NoOpCoroutineState continuation = NoOpCoroutineState.INSTANCE;
                final ListNode entry = (ListNode)o;
                return entry.getNextPrimary() != continuation;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.mode) {
            default: {
                final QueueSentinel sentinelT = (QueueSentinel)this.sentinel;
                return sentinelT.next == sentinelT;
            }
            case 0: {
                final QueueSentinel queueSentinel = (QueueSentinel)this.sentinel;
                return queueSentinel.next == queueSentinel;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        ListNode i;
        switch (this.mode) {
            default: {
                final QueueSentinel sentinelT = (QueueSentinel)this.sentinel;
                final ListNode b = sentinelT.next;
                // An empty ring hands the iterator null as its first node; the trailing argument
                // is 1 here and 0 for mode 0, matching the link pair in use.
                if (b != sentinelT) {
                    i = b;
                }
                else {
                    i = null;
                }
                return new NodeIterator(this, i, 1);
            }
            case 0: {
                final QueueSentinel queueSentinel = (QueueSentinel)this.sentinel;
                final ListNode b2 = queueSentinel.next;
                if (b2 != queueSentinel) {
                    i = b2;
                }
                else {
                    i = null;
                }
                return new NodeIterator(this, i, 0);
            }
        }
    }

    @Override
    public final boolean offer(final Object o) {
        switch (this.mode) {
            default: {
                final ListNode k = (ListNode)o;
                // Unlinking first means a node already in the queue is moved to the tail instead
                // of being linked twice; both of its links must be non-null here.
                final ListNode j = k.getPreviousSecondary();
                final ListNode f = k.getNextSecondary();
                final Logger logger = LoggingMap.logger;
                j.setNextSecondary(f);
                f.setPreviousSecondary(j);
                final QueueSentinel sentinelT = (QueueSentinel)this.sentinel;
                // On an empty queue c is the sentinel S, so S links forward to k, k links back to
                // S and forward to S, and S.previous becomes k.
                final ListNode c = sentinelT.previous;
                c.setNextSecondary(k);
                k.setPreviousSecondary(c);
                k.setNextSecondary(sentinelT);
                sentinelT.previous = k;
                // Always reports success; there is no capacity limit.
                return true;
            }
            case 0: {
                final ListNode entry = (ListNode)o;
                final ListNode a = entry.getPreviousPrimary();
                final ListNode h = entry.getNextPrimary();
                final Logger logger = LoggingMap.logger;
                a.setNextPrimary(h);
                h.setPreviousPrimary(a);
                final QueueSentinel queueSentinel = (QueueSentinel)this.sentinel;
                final ListNode c = queueSentinel.previous;
                c.setNextPrimary(entry);
                entry.setPreviousPrimary(c);
                entry.setNextPrimary(queueSentinel);
                queueSentinel.previous = entry;
                return true;
            }
        }
    }

    @Override
    public final Object peek() {
        switch (this.mode) {
            default: {
                final QueueSentinel sentinelT = (QueueSentinel)this.sentinel;
                final ListNode b = sentinelT.next;
                Object b2;
                if (b != sentinelT) {
                    b2 = b;
                }
                else {
                    b2 = null;
                }
                return b2;
            }
            case 0: {
                final QueueSentinel queueSentinel = (QueueSentinel)this.sentinel;
                final ListNode b3 = queueSentinel.next;
                Object b4;
                if (b3 != queueSentinel) {
                    b4 = b3;
                }
                else {
                    b4 = null;
                }
                return b4;
            }
        }
    }

    @Override
    public final Object poll() {
        switch (this.mode) {
            default: {
                final QueueSentinel sentinelT = (QueueSentinel)this.sentinel;
                final ListNode b = sentinelT.next;
                Object remove;
                if (b != sentinelT) {
                    // Detaches the head through remove, which also sets its links to the marker so
                    // contains reports false for it afterwards.
                    this.remove(b);
                    remove = b;
                }
                else {
                    remove = null;
                }
                return remove;
            }
            case 0: {
                final QueueSentinel queueSentinel = (QueueSentinel)this.sentinel;
                final ListNode b2 = queueSentinel.next;
                Object remove_0;
                if (b2 != queueSentinel) {
                    this.remove(b2);
                    remove_0 = b2;
                }
                else {
                    remove_0 = null;
                }
                return remove_0;
            }
        }
    }

    @Override
    public final boolean remove(final Object o) {
        switch (this.mode) {
            default: {
                final ListNode k = (ListNode)o;
                final ListNode j = k.getPreviousSecondary();
                final ListNode f = k.getNextSecondary();
                final Logger logger = LoggingMap.logger;
                j.setNextSecondary(f);
                f.setPreviousSecondary(j);
                final NoOpCoroutineState continuation = NoOpCoroutineState.INSTANCE;
                k.setNextSecondary(continuation);
                k.setPreviousSecondary(continuation);
                // True only when the node's next link was not already the marker, so removing a
                // node that is not linked reports false.
                return f != continuation;
            }
            case 0: {
                final ListNode entry = (ListNode)o;
                final ListNode a = entry.getPreviousPrimary();
                final ListNode h = entry.getNextPrimary();
                final Logger logger = LoggingMap.logger;
                a.setNextPrimary(h);
                h.setPreviousPrimary(a);
                final NoOpCoroutineState continuation_0 = NoOpCoroutineState.INSTANCE;
                entry.setNextPrimary(continuation_0);
                entry.setPreviousPrimary(continuation_0);
                return h != continuation_0;
            }
        }
    }

    @Override
    public final int size() {
        final int mode = this.mode;
        final QueueHead sentinel = this.sentinel;
        switch (mode) {
            default: {
                int n = 0;
                final QueueSentinel sentinelT = (QueueSentinel)sentinel;
                // Counts by walking the ring, so size costs time linear in the number of queued
                // nodes.
                for (ListNode b = sentinelT.next; b != sentinelT; b = b.getNextSecondary()) {
                    ++n;
                }
                return n;
            }
            case 0: {
                int n2 = 0;
                final QueueSentinel queueSentinel = (QueueSentinel)sentinel;
                for (ListNode b2 = queueSentinel.next; b2 != queueSentinel; b2 = b2.getNextPrimary()) {
                    ++n2;
                }
                return n2;
            }
        }
    }
}
