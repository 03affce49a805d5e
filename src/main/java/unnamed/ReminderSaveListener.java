/*
 * Dialog callback for editing a reminder. When the dialog closes without cancelling, it saves the
 * reminder and refreshes the card and widgets. On cancel and on close alike, it clears the
 * activity's dialog reference and collapses the card, skipping the card steps when the card is
 * null.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

public final class ReminderSaveListener implements CalendarHelper
{
    public final Tables.T_REMINDER reminder;
    public final BaseCardFragment callback;
    public final ReminderDialogShower owner;
    
    public ReminderSaveListener(final ReminderDialogShower owner, final Tables.T_REMINDER reminder, final BaseCardFragment callback) {
        this.reminder = reminder;
        this.callback = callback;
        this.owner = owner;
    }
    
    @Override
    public final void onCancel() {
        this.owner.activity.dialog = null;
        if (this.callback != null) {
            this.callback.setExpanded(false);
        }
    }
    
    @Override
    public final void onDialogClosed(final boolean changed, final boolean cancelled) {
        final BaseCardFragment callback = this.callback;
        // The changed flag is ignored; only cancelled decides whether to save.
        if (!cancelled) {
            this.reminder.save();
            if (callback != null) {
                callback.showContent();
                // Content is shown first, then the saved reminder is handed to the card.
                callback.setReminder2(this.reminder);
            }
            MainApplication.updateAllWidgets();
        }
        this.owner.activity.dialog = null;
        if (callback != null) {
            callback.setExpanded(false);
        }
    }
}
