package unnamed;

public final class WaiterNode {
    /**
     * Shared node with no waiting thread.
     */
    public static final WaiterNode EMPTY = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread waiter;

    public WaiterNode() {
        FutureSupport._access$000(this, Thread.currentThread());
    }

    // Creates a node without a waiting thread.
    public WaiterNode(int unused) {
    }
}
