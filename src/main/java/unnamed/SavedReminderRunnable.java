package unnamed;

import com.minedor.alarm.MainApplication;

/**
 * After the floating new-item row of a card saved its reminder, the row becomes a blank new item
 * again; with "auto new item" on it goes straight back into editing for the next one.
 */
public final class SavedReminderRunnable implements Runnable {
    public final ReminderListener listener;

    public SavedReminderRunnable(ReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CardFragment2 fragment = this.listener.owner;
        fragment.swipeView.setReminder(null, fragment.card, false);
        if (MainApplication.isAutoNewItemEnabled()) {
            fragment.swipeView.enterEditMode();
        }
    }
}
