package unnamed;

/**
 * Runs once a card has been laid out as the current one: the notifications and alarms of the
 * reminders now in view are cleared (CardFragment2.hideContent), since the user sees them.
 */
public final class PostLayoutRunnable implements Runnable {
    public final CardFragment2 fragment;

    public PostLayoutRunnable(CardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.reminderAdapter != null) {
            this.fragment.hideContent();
        }
    }
}
