/*
 * Asks the user, through a QuestionDialog on the given activity, whether to save a card, quoting
 * the card's trimmed title after a localized prompt; the answer goes to a CardInsertListener
 * holding this runnable, the card and the JSON array.
 */
package unnamed;

import android.content.Context;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

import org.json.JSONArray;

public final class SaveCardRunnable implements Runnable {
    public final Tables.T_CARD card;
    public final JSONArray json;
    public final MainActivity activity;

    public SaveCardRunnable(final MainActivity activity, final Tables.T_CARD card, final JSONArray json) {
        this.card = card;
        this.json = json;
        this.activity = activity;
    }

    public final void run() {
        final Context context = (Context)this.activity;
        new QuestionDialog(context, context.getString(StringIds.alert_save_card) + " \"" + this.card.N_TITLE.trim() + "\"?", new CardInsertListener(this, this.card, this.json)).show();
    }
}
