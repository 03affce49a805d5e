package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Utils;

/**
 * Keeps the toolbar card sheet up to date: a changed card or reminder of the shown card re-renders
 * it, a removed card closes the sheet, and the microphone and totals settings re-render it.
 */
public final class CardUpdateReceiver extends BroadcastReceiver {
    public final ToolbarCardActivity activity;

    public CardUpdateReceiver(ToolbarCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseCardFragment fragment = activity.cardController;
        if (fragment == null || fragment.getCard() == null) {
            return;
        }
        String shownId = fragment.getCard().N_ID;
        if (!"com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE".equals(intent.getAction())) {
            // Microphone and totals settings change how the card renders.
            fragment.showContent();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, bundle.getBundle("reminder"));
        if (reminder != null) {
            if (shownId.equals(reminder.N_CARD_ID)) {
                fragment.showContent();
            }
            return;
        }
        Tables.T_CARD card = Utils.bungleToClass(Tables.T_CARD.class, bundle.getBundle("card"));
        if (card == null || !shownId.equals(card.N_ID)) {
            return;
        }
        if (card.N_REMOVE_MARKER) {
            // The stored state decides, as the broadcast may be stale.
            Tables.T_CARD stored = DatabaseHelper.getInstance().getItem(Tables.T_CARD.class, card.N_ID);
            if (stored == null || stored.N_REMOVE_MARKER) {
                activity.slideContentTo(new RunnableTask2(activity, 17));
            }
            return;
        }
        fragment.setCard(card);
        fragment.showContent();
    }
}
