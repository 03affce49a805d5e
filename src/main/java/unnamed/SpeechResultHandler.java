package unnamed;

import com.minedor.alarm.MainActivity;

/**
 * What a voice command on the main screen created: a reminder opens in the reminder editor (saved
 * when the editor is confirmed); an alarm or timer is already stored, so the open card is
 * refreshed.
 */
public final class SpeechResultHandler implements ReminderLoadListener {
    public final SpeechStateListener owner;

    public SpeechResultHandler(SpeechStateListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ScheduleEntry entry) {
        MainActivity activity = owner.owner.activity;
        if (entry.type == 1 && entry.reminder != null) {
            activity.showReminderEditor(entry.reminder, entry.reminder.N_CARD_ID, true);
        } else if (activity.currentCard != null) {
            activity.currentCard.showContent();
        }
    }
}
