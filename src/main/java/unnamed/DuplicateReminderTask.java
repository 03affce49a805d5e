/*
 * Runnable that opens a new reminder dialog for the owning card fragment, marks its title dirty,
 * attaches the params, shows it and the reminder_duplicated toast, then expands the card view if
 * one exists.
 */
package unnamed;

import com.minedor.alarm.utils.Utils;

public final class DuplicateReminderTask implements Runnable {

    public final RunnableTask2 holder;

    public DuplicateReminderTask(RunnableTask2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The holder's payload must be DuplicateReminderParams; anything else throws
        // ClassCastException.
        DuplicateReminderParams params = (DuplicateReminderParams) this.holder.payload;
        CardFragment owner = params.owner;
        // Stored on the owner before it is configured and shown, so the owner always refers to the
        // dialog now on screen.
        owner.reminderDialog = new ReminderDialog(params.context);
        ReminderDialog calendarDialog = owner.reminderDialog;
        calendarDialog.titleDirty = true;
        calendarDialog.calendarHelper = params;
        calendarDialog.show();
        Utils.showToast(StringIds.reminder_duplicated);
        CardCallback fragment = owner.cardFragment;
        if (fragment != null) {
            fragment.setExpanded(true);
        }

    }
}
