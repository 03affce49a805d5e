package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.widget.AddReminderActivity;

/**
 * Quick-add dialog opened from a widget: the entered reminder is saved into the widget's list,
 * and the lists and widgets are refreshed. widgetId and selectedTime are what the reminder was
 * made from (AddReminderActivity.createReminder).
 */
public final class AddReminderResultCallback implements ReminderToggleListener {
    public final AddReminderActivity activity;
    public final int widgetId;
    public final long selectedTime;

    public AddReminderResultCallback(AddReminderActivity activity, int widgetId, long selectedTime) {
        this.activity = activity;
        this.widgetId = widgetId;
        this.selectedTime = selectedTime;
    }

    @Override
    public final void onReminderToggled(Tables.T_REMINDER reminder, boolean isChecked) {
        if (reminder.N_ONCE_TIME == 0) {
            reminder.N_ONCE_TIME = reminder.N_TIME;
        }
        reminder.save();
        Tables.T_CARD card = Tables.T_CARD.getCard(reminder.N_CARD_ID);
        if (card != null) {
            MainApplication.broadcastCardUpdate(card);
        }
        MainApplication.updateAllWidgets();
    }
}
