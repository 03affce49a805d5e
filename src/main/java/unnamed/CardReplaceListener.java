package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

import org.json.JSONArray;

/**
 * Second question when an imported card already exists: yes replaces the existing card in place
 * (import mode 1), no imports it as a new copy with fresh ids (mode 0).
 */
public final class CardReplaceListener implements OnButtonPressListener {
    public final CardInsertListener owner;
    public final Tables.T_CARD card;
    public final JSONArray reminders;

    public CardReplaceListener(CardInsertListener owner, Tables.T_CARD card, JSONArray reminders) {
        this.owner = owner;
        this.card = card;
        this.reminders = reminders;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int which) {
        MainActivity main = owner.owner.activity;
        main.importCard(card, reminders, which == -1 ? 1 : 0);
    }
}
