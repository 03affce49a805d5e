package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Runs when a trashed reminder whose check was tapped has folded away: its list takes the switch,
 * which on the trash card restores the reminder to its own card.
 */
public final class RemovedCollapseCallback implements Runnable {
    public final ReminderClickListener2 listener;

    public RemovedCollapseCallback(ReminderClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SwipeView view = this.listener.swipeView;
        view.reminderListener.onItemSwitched(view.reminder, true);
    }
}
