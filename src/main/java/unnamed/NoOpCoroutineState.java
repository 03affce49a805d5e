/*
 * A single shared sentinel implementing ListNode, whose nodes carry two queue link pairs with
 * times and a hash chain link. Every setter discards its argument, so code that links real nodes
 * to it leaves it unchanged.
 */
package unnamed;

// Placeholder node: every link points back to itself and all values are empty
public enum NoOpCoroutineState implements ListNode {
    INSTANCE;


    @Override
    public ListNode getFirstQueueNext() {
        return this;
    }

    @Override
    public void setReferenceEntry(ReferenceEntry entry) {
    }

    @Override
    public void setFirstQueueNext(ListNode n) {
    }

    @Override
    public void setFirstQueuePrevious(ListNode n) {
    }

    @Override
    public void setSecondQueueNext(ListNode n) {
    }

    @Override
    public ListNode getFirstQueuePrevious() {
        return this;
    }

    @Override
    public ReferenceEntry getReferenceEntry() {
        return null;
    }

    @Override
    public int getHash() {
        return 0;
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public ListNode getSecondQueueNext() {
        return this;
    }

    @Override
    public void setSecondQueuePrevious(ListNode n) {
    }

    @Override
    public ListNode getSecondQueuePrevious() {
        return this;
    }

    @Override
    public long getFirstQueueTime() {
        return 0L;
    }

    @Override
    public void setFirstQueueTime(long l) {
    }

    @Override
    public ListNode getNext() {
        // Unlike the queue links, the chain link is null, so following getNext stops here.
        return null;
    }

    @Override
    public long getSecondQueueTime() {
        return 0L;
    }

    @Override
    public void setSecondQueueTime(long p) {
    }
}
