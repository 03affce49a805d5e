package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

import org.json.JSONArray;

/**
 * Asks whether to save a received card on the tablet and imports it. A card that already exists
 * is asked about again: yes replaces it, no imports a copy under new ids.
 */
public final class ImportRunnable implements Runnable, OnButtonPressListener {
    public final TabletActivity activity;
    public final Tables.T_CARD card;
    public final JSONArray reminders;
    /** Set once the "already exists" question is showing. */
    public boolean replaceAsked;

    public ImportRunnable(TabletActivity activity, Tables.T_CARD card, JSONArray reminders) {
        this.activity = activity;
        this.card = card;
        this.reminders = reminders;
    }

    @Override
    public final void run() {
        // The title is trimmed and quoted in the prompt. N_TITLE must be non-null.
        new QuestionDialog(activity, activity.getString(StringIds.alert_save_card) + " \"" + card.N_TITLE.trim() + "\"?", this).show();
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int which) {
        if (!replaceAsked) {
            // Only button code -1 imports. Any other code closes without action.
            if (which != -1) {
                return;
            }
            if (activity.cardAdapter.findCardById(card.N_ID) != null) {
                replaceAsked = true;
                QuestionDialog question = new QuestionDialog(activity, StringIds.alert_card_already_exists, this);
                question.cancelText = question.getContext().getString(StringIds.no);
                question.show();
                return;
            }
            activity.importCard(card, reminders, 2);
        } else if (which == -1) {
            activity.importCard(card, reminders, 1);
        } else {
            activity.importCard(card, reminders, 0);
        }
    }
}
