/*
 * Shows a ReminderDialog for one reminder on a TabletActivity and serves as that dialog's
 * CalendarHelper. run opens the dialog and stores it in the activity's activeDialog field. Either
 * callback, onCancel or onDialogClosed, clears that field again, so activeDialog is set only while
 * the dialog is open.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

/**
 * Opens the reminder dialog on the tablet and hears when it closes: a confirmed edit is saved
 * and shown in the current card.
 */
public final class ReminderHost implements Runnable, CalendarHelper {
    public final TabletActivity activity;
    public final Tables.T_REMINDER reminder;

    public ReminderHost(TabletActivity activity, Tables.T_REMINDER reminder) {
        this.activity = activity;
        this.reminder = reminder;
    }

    @Override
    public final void run() {
        // With no usable current activity the dialog is neither created nor shown, and
        // activeDialog is left untouched.
        if (MainApplication.isCurrentActivityUnavailable()) {
            return;
        }
        activity.activeDialog = new ReminderDialog(reminder);
        activity.activeDialog.calendarHelper = this;
        activity.activeDialog.show();
    }

    @Override
    public final void onCancel() {
        activity.activeDialog = null;
    }

    @Override
    public final void onDialogClosed(boolean changed, boolean cancelled) {
        BaseCardFragment fragment = activity.cardFragment;
        // The changed flag is never read, so any close that is not a cancel saves the reminder,
        // even if nothing was edited.
        if (!cancelled) {
            reminder.save();
            // With no card fragment open, the reminder is still saved and the widgets are still
            // updated.
            if (fragment != null) {
                fragment.showContent();
                fragment.setReminder2(reminder);
            }
            MainApplication.updateAllWidgets();
        }
        activity.activeDialog = null;
    }
}
