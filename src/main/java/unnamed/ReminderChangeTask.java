/*
 * Runnable that applies a change to one reminder and spreads it. It refreshes that reminder's card
 * in the adapter, cancels its notifications and updates every widget.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class ReminderChangeTask implements Runnable {

    public final Tables.T_REMINDER reminder;
    public final SearchResultsAdapter2 manager;

    public ReminderChangeTask(SearchResultsAdapter2 manager, Tables.T_REMINDER reminder) {
        super();

        this.reminder = reminder;
        this.manager = manager;
    }

    public void run() {
        Utils.onChangeReminder(reminder);
        // The card to refresh is found by the reminder's N_CARD_ID.
        manager.updateCard(reminder.N_CARD_ID);
        MainApplication.cancelReminderNotifications(reminder);
        MainApplication.updateAllWidgets();
    }
}
