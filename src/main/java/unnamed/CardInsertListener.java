/*
 * Handles the answer to a question dialog about importing a card. On button code -1 it checks
 * whether the activity's card list already holds an equal card. If it does, it asks a second
 * question before any replacement; if not, it imports the card at once.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

import org.json.JSONArray;

public final class CardInsertListener implements OnButtonPressListener {
    public final Tables.T_CARD tableCard;
    public final JSONArray cardsJson;
    public final SaveCardRunnable owner;

    public CardInsertListener(SaveCardRunnable saveCardRunnable, Tables.T_CARD t_card, JSONArray jSONArray) {
        this.tableCard = t_card;
        this.cardsJson = jSONArray;
        this.owner = saveCardRunnable;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int i) {
        MainActivity main = this.owner.activity;
        // Only button code -1 goes on; any other code returns and leaves the card unimported.
        if (i == -1) {
            boolean hasDoublon = main.cards.containsElement(this.tableCard);
            JSONArray jSONArray = this.cardsJson;
            Tables.T_CARD t_card = this.tableCard;
            if (hasDoublon) {
                // A duplicate is not imported here. The follow-up dialog's CardReplaceListener
                // gets the same card and JSON, and the dialog's cancel button is labelled with the
                // "no" string.
                QuestionDialog questionDialog = new QuestionDialog(main, StringIds.alert_card_already_exists, new CardReplaceListener(this, t_card, jSONArray));
                questionDialog.cancelText = questionDialog.getContext().getString(StringIds.no);
                questionDialog.show();
                return;
            }
            // With no equal card present, the card goes straight to importCard with the argument
            // 2.
            main.importCard(t_card, jSONArray, 2);
        }
    }
}
