/*
 * Handles reminder list events for a CardFragment2. Only onItemDelete does anything, and the other
 * callbacks are empty.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.database.Tables;

public final class ReminderListener implements ReminderListener2 {
    public final CardFragment2 owner;

    public ReminderListener(CardFragment2 cardFragment2) {
        this.owner = cardFragment2;
    }

    @Override
    public final void onItemClick(Tables.T_REMINDER t_reminder) {
    }

    @Override
    public final void onItemDelete(Tables.T_REMINDER t_reminder) {
        CardFragment2 cardFragment2 = this.owner;
        // A reminder with a non-empty title is saved, updated in the adapter, and followed by a
        // SavedReminderRunnable posted to the list view.
        if (t_reminder != null && !TextUtils.isEmpty(t_reminder.N_TITLE)) {
            t_reminder.save();
            cardFragment2.reminderAdapter.updateReminder(t_reminder);
            cardFragment2.listView.post(new SavedReminderRunnable(this));
        }
        // Posted for every call, even for a null or untitled reminder. When both runnables are
        // posted, this one comes after the saved one.
        cardFragment2.listView.post(new ListRefreshRunnable(this));
    }

    @Override
    public final void onItemLongClick(Tables.T_REMINDER t_reminder) {
    }

    @Override
    public final void onItemToggled(Tables.T_REMINDER t_reminder, boolean z3) {
    }

    @Override
    public final void onItemSwitched(Tables.T_REMINDER t_reminder, boolean z3) {
    }
}
