package unnamed;

/**
 * Told when an inline title edit is closed with the keyboard's "done" action.
 */
public interface SwipeCloseListener {
    void onClosed();
}
