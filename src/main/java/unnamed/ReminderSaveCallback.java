/*
 * Handles the result of a reminder confirmation in a TabletActivity. Unless the result is
 * rejected, it saves the reminder, shows it in the card fragment and refreshes all widgets.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

public final class ReminderSaveCallback implements ConfirmCallback {
    public final Tables.T_REMINDER reminder;
    public final ReminderHost controller;

    public ReminderSaveCallback(ReminderHost controller, Tables.T_REMINDER reminder) {
        this.reminder = reminder;
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        this.controller.activity.activeDialog = null;
    }

    @Override
    public final void onConfirmResult(boolean confirmed, boolean rejected) {
        TabletActivity tabletActivity = this.controller.activity;
        // Only rejected is checked; the confirmed flag is not read.
        if (!rejected) {
            Tables.T_REMINDER reminder = this.reminder;
            reminder.save();
            tabletActivity.cardFragment.setReminder2(reminder);
            MainApplication.updateAllWidgets();
        }
        // activeDialog is cleared on every result as well as on dismiss, so the activity holds no
        // finished dialog.
        tabletActivity.activeDialog = null;
    }
}
