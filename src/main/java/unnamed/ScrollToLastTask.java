package unnamed;

/**
 * Scrolls the timers card to its end (the add row), after the list has been laid out.
 */
public final class ScrollToLastTask implements Runnable {
    public final TimersFragment fragment;

    public ScrollToLastTask(TimersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.smoothScrollToPosition(fragment.timers.size() - 1);
    }
}
