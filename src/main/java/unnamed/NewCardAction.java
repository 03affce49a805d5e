/*
 * Creates a card record with a random UUID id, the localized new-list title and the next order
 * value, saves it, then hands it to the activity's addCard.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.database.Tables;

import java.util.UUID;

public final class NewCardAction implements Runnable {
    public final MainActivity activity;

    public NewCardAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tables.T_CARD t_card = new Tables.T_CARD();
        t_card.N_ID = UUID.randomUUID().toString();
        t_card.N_TITLE = this.activity.getResources().getString(StringIds.new_list);
        t_card.N_ORDER = Tables.T_CARD.getNextOrder();
        t_card.save();
        this.activity.addCard(t_card);
    }
}
