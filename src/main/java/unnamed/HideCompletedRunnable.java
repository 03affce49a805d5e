package unnamed;

/**
 * Second step of ReminderListAdapter.hideCompleted: once the done rows have folded away, the list
 * is rebuilt without them.
 */
public final class HideCompletedRunnable implements Runnable {
    public final ReminderListAdapter adapter;

    public HideCompletedRunnable(ReminderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.rebuildList(false, true);
    }
}
