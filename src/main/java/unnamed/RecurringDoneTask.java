package unnamed;

import com.minedor.alarm.swipeview.SwipeView;

/**
 * Posted shortly after a repeating reminder was checked, so the check shows for a moment: the row's
 * listener then takes the switch, which moves the reminder on to its next occurrence
 * (Utils.onChangeReminder) and re-sorts the list.
 */
public final class RecurringDoneTask implements Runnable {
    public final ReminderClickListener2 listener;

    public RecurringDoneTask(ReminderClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SwipeView view = this.listener.swipeView;
        view.reminderListener.onItemSwitched(view.reminder, true);
    }
}
