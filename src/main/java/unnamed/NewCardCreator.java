/*
 * Runnable that creates a card with a random UUID id, the localized new-list title and the next
 * order value, saves it, and then has the tablet activity refresh and show it.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;

import java.util.UUID;

public final class NewCardCreator implements Runnable {

    public final TabletActivity activity;

    public NewCardCreator(TabletActivity tabletActivity) {
        this.activity = tabletActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Tables.T_CARD t_card = new Tables.T_CARD();
        t_card.N_ID = UUID.randomUUID().toString();
        TabletActivity tabletActivity = this.activity;
        t_card.N_TITLE = tabletActivity.getResources().getString(StringIds.new_list);
        t_card.N_ORDER = Tables.T_CARD.getNextOrder();
        t_card.save();
        tabletActivity.refreshAndShowCard(t_card);
    }
}
