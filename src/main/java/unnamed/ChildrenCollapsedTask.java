package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Runs once the subtasks of a reminder whose done state was toggled have folded away: the row's
 * listener is told about the switch.
 */
public final class ChildrenCollapsedTask implements Runnable {
    public final ReminderClickListener2 listener;

    public ChildrenCollapsedTask(ReminderClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        SwipeView view = listener.swipeView;
        view.reminderListener.onItemSwitched(view.reminder, true);
    }
}
