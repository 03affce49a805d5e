package unnamed;

/**
 * Runs after the cards were rebuilt in their new order (AddCardAction kind 23): the card list of
 * the toolbar layout and its counters follow the new order.
 */
public final class FragmentStateRefresher implements Runnable {
    public final AddCardAction owner;

    public FragmentStateRefresher(AddCardAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only the toolbar layout has the list; updateToolbarCounts reloads it with the counters.
        this.owner.activity.updateToolbarCounts();
    }
}
