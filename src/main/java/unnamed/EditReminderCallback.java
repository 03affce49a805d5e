package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.widget.EditReminderActivity;

/**
 * Reminder dialog opened from a widget row. A closed, not cancelled edit saves the reminder and
 * refreshes the lists and widgets; the activity itself closes through the dialog's dismiss
 * listener.
 */
public final class EditReminderCallback implements CalendarHelper {
    public final EditReminderActivity activity;

    public EditReminderCallback(EditReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDialogClosed(boolean changed, boolean cancelled) {
        if (cancelled) {
            return;
        }
        Tables.T_REMINDER reminder = activity.reminder;
        reminder.save();
        Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
        if (card != null) {
            MainApplication.broadcastCardUpdate(card);
        }
        MainApplication.updateAllWidgets();
    }
}
