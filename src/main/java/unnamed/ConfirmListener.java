package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.speech.SpeechActivity;

/**
 * What a voice command from the widget (SpeechActivity, SwitchingCallback kind 17) created. An
 * alarm or timer is already stored; a reminder is saved into the widget's list here, at the
 * widget's suggested time when the phrase names none, because the activity closes with the voice
 * dialog and no editor follows. Lists and widgets are refreshed.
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
        // A phrase with no time of its own gets the time that the widget suggested.
        if (reminder.N_TIME == 0) {
            reminder.N_TIME = ((SpeechActivity) ((UiActionRunnable) owner.target).target).reminderTime;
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
