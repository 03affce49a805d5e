/*
 * Walks the entries of a NodeTree that lie inside its KeyBounds, ascending for kind 0 and
 * descending for kind 1, by following the nodes' successor and predecessor links. The constructor
 * finds the first in-bounds node from the root and treats the tree's header node as the end of the
 * chain. hasNext stops the walk at the far bound, next wraps each node in a NodeEntry and
 * remembers it, and remove deletes that remembered element through the tree. Each remove therefore
 * needs a next() call before it.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Objects;

public final class NodeTreeIterator implements Iterator {
    /**
     * 0 walks ascending and 1 descending; the constructor, hasNext and next each branch on it.
     */
    public final int kind;
    /**
     * Node the following next() returns, or null once the walk has left the bounds or reached the
     * header.
     */
    public Node next;
    /**
     * Entry most recently returned by next(); null before the first call and after each remove().
     */
    public NodeEntry last = null;
    public final NodeTree tree;

    public NodeTreeIterator(final NodeTree nodeTree, final int i) {
        this.kind = i;
        Node node;
        this.tree = nodeTree;
        Node node2 = nodeTree.header;
        Comparator comparator = nodeTree.comparator;
        KeyBounds range = nodeTree.range;
        // A null root means an empty tree, so there is no start node.
        Node node3 = (Node) nodeTree.rootReference.value;
        switch (i) {
            case 1:
                // descending: start at the last node inside the bounds
                if (node3 == null) {
                    node = null;
                } else {
                    if (range.hasUpperBound) {
                        Object obj = range.upperEndpoint;
                        // floor gives the greatest node not above the endpoint; with elements 1,
                        // 3, 5 and upper endpoint 4, the walk starts at 3.
                        node = node3.floor(obj, comparator);
                        if (node == null) {
                            this.next = null;
                            return;
                        } else if (range.upperBoundType == 1 && comparator.compare(obj, node.element) == 0) {
                            node = node.predecessor;
                            Objects.requireNonNull(node);
                        }
                    } else {
                        node = node2.predecessor;
                        Objects.requireNonNull(node);
                    }
                    // Reaching the header means nothing lies before the start, and a node outside
                    // the range, such as one below the lower bound, also leaves nothing to return.
                    if (node == node2 || !range.contains(node.element)) {
                        node = null;
                    }
                }
                this.next = node;
                return;
            default:
                // ascending: start at the first node inside the bounds
                if (node3 == null) {
                    node = null;
                } else {
                    if (range.hasLowerBound) {
                        Object obj = range.lowerEndpoint;
                        // Mirror of the descending case: ceiling gives the least node not below
                        // the endpoint, and an exact match is skipped forward when lowerBoundType
                        // is 1.
                        node = node3.ceiling(obj, comparator);
                        if (node == null) {
                            this.next = null;
                            return;
                        } else if (range.lowerBoundType == 1 && comparator.compare(obj, node.element) == 0) {
                            node = node.successor;
                            Objects.requireNonNull(node);
                        }
                    } else {
                        node = node2.successor;
                        Objects.requireNonNull(node);
                    }
                    if (node == node2 || !range.contains(node.element)) {
                        node = null;
                    }
                }
                this.next = node;
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                Node node = this.next;
                if (node != null) {
                    // The constructor already put next at or above the lower bound, so an
                    // ascending walk checks only the upper side; once past it, next is cleared so
                    // later calls return false at once.
                    if (!this.tree.range.isAboveRange(node.element)) {
                        return true;
                    }
                    this.next = null;
                    break;
                }
                break;
            default:
                Node node2 = this.next;
                if (node2 != null) {
                    // A descending walk checks only the lower side, for the same reason.
                    if (!this.tree.range.isBelowRange(node2.element)) {
                        return true;
                    }
                    this.next = null;
                    break;
                }
                break;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        NodeEntry nodeEntry = null;
        int i = this.kind;
        NodeTree nodeTree = this.tree;
        switch (i) {
            case 0:
                if (hasNext()) {
                    Objects.requireNonNull(this.next);
                    // The entry is recorded for remove() before next advances; stepping onto the
                    // header, which closes the successor chain, ends the walk.
                    nodeEntry = new NodeEntry(nodeTree, this.next);
                    this.last = nodeEntry;
                    Node node = this.next.successor;
                    Objects.requireNonNull(node);
                    if (node == nodeTree.header) {
                        this.next = null;
                        break;
                    } else {
                        Node node2 = this.next.successor;
                        Objects.requireNonNull(node2);
                        this.next = node2;
                        break;
                    }
                } else {
                    // A call with no element left goes to IterationErrors.noSuchElement().
                    IterationErrors.noSuchElement();
                    break;
                }
            default:
                if (hasNext()) {
                    Objects.requireNonNull(this.next);
                    nodeEntry = new NodeEntry(nodeTree, this.next);
                    this.last = nodeEntry;
                    Node node3 = this.next.predecessor;
                    Objects.requireNonNull(node3);
                    if (node3 == nodeTree.header) {
                        this.next = null;
                        break;
                    } else {
                        Node node4 = this.next.predecessor;
                        Objects.requireNonNull(node4);
                        this.next = node4;
                        break;
                    }
                } else {
                    IterationErrors.noSuchElement();
                    break;
                }
        }
        return nodeEntry;
    }

    @Override // java.util.Iterator
    public final void remove() {
        int i = this.kind;
        NodeTree nodeTree = this.tree;
        boolean z = false;
        switch (i) {
            case 0:
                if (this.last != null) {
                    z = true;
                }
                // last is cleared after each removal, so a second remove() without a new next()
                // fails this check; removal goes through the tree by element rather than by
                // unlinking the node here.
                StateChecks.checkState(z, "no calls to next() since the last call to remove()");
                nodeTree.removeElement(this.last.node.element);
                this.last = null;
                return;
            default:
                if (this.last != null) {
                    z = true;
                }
                StateChecks.checkState(z, "no calls to next() since the last call to remove()");
                nodeTree.removeElement(this.last.node.element);
                this.last = null;
                return;
        }
    }
}
