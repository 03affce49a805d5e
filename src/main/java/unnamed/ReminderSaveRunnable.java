/*
 * Pushes a changed reminder from the CheckClickListener behind its UiActionRunnable owner through
 * the app in order: scheduling, change handling, card auto-reset, notification cancel, a card
 * update broadcast by card ID, and a refresh of every widget.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

public final class ReminderSaveRunnable implements Runnable {

    public final UiActionRunnable owner;

    public ReminderSaveRunnable(UiActionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The owner's target must be a CheckClickListener, or this first cast throws
        // ClassCastException before any step runs.
        AlarmScheduler.getInstance().schedule(((CheckClickListener) this.owner.target).reminder);
        Utils.onChangeReminder(((CheckClickListener) this.owner.target).reminder);
        CardAutoResetHelper.autoResetCard(((CheckClickListener) this.owner.target).reminder);
        MainApplication.cancelReminderNotifications(((CheckClickListener) this.owner.target).reminder);
        int mode = FloatingReminderAdapter.EMPTY_GROUP_KEY;
        ((CheckClickListener) this.owner.target).cardPanel.broadcastCardUpdate(
                ((CheckClickListener) this.owner.target).reminder.N_CARD_ID);
        MainApplication.updateAllWidgets();
    }
}
