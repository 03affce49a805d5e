/*
 * Applies the launch intent of AddCardAction's MainActivity. An intent with an action goes to
 * onNewIntent; otherwise a reminder bundle in the extras is turned into a T_REMINDER and handed to
 * the current card.
 */
package unnamed;

import android.os.Bundle;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class ReminderIntentHandler implements Runnable {
    public final AddCardAction owner;

    public ReminderIntentHandler(AddCardAction addCardAction) {
        this.owner = addCardAction;
    }

    @Override
    public final void run() {
        MainActivity addCardAction = this.owner.activity;
        // Any action sends the whole intent to onNewIntent, so its extras are not read here.
        if (addCardAction.getIntent().getAction() != null) {
            addCardAction.onNewIntent(addCardAction.getIntent());
            return;
        }
        Bundle bundleExtra = addCardAction.getIntent().getExtras();
        if (bundleExtra != null) {
            Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, bundleExtra.getBundle("reminder"));
            // Nothing happens when the extras, the converted reminder or currentCard is null.
            if (reminder != null) {
                BaseCardFragment currentCard = addCardAction.currentCard;
                if (currentCard != null) {
                    currentCard.setReminder2(reminder);
                }
            }
        }
    }
}
