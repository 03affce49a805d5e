package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * What a voice command from the widget (SpeechActivity, SwitchingCallback kind 17) created. An
 * alarm or timer is already stored; a reminder is saved into the widget's list here, because the
 * activity closes with the voice dialog and no editor follows. Lists and widgets are refreshed.
 */
public final class ConfirmListener implements ReminderLoadListener {
    public final SwitchingCallback owner;

    public ConfirmListener(SwitchingCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ScheduleEntry entry) {
        Tables.T_REMINDER reminder = entry.reminder;
        if (entry.type != 1 || reminder == null) {
            return;
        }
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
