package unnamed;

import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public final class ReminderSaveRunnable implements Runnable {

    public final UiActionRunnable owner;

    public ReminderSaveRunnable(UiActionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AlarmScheduler.getInstance().schedule(((CheckClickListener) this.owner.target).reminder);
        Utils.onChangeReminder(((CheckClickListener) this.owner.target).reminder);
        CardAutoResetHelper.autoResetCard(((CheckClickListener) this.owner.target).reminder);
        MainApplication.cancelReminderNotifications(((CheckClickListener) this.owner.target).reminder);
        // Open lists of the reminder's card redraw it; the broadcast carries only the card id.
        Tables.T_REMINDER cardOnly = new Tables.T_REMINDER();
        cardOnly.N_CARD_ID = ((CheckClickListener) this.owner.target).reminder.N_CARD_ID;
        Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
        intent.putExtra("reminder", Utils.classToBungle(cardOnly));
        MainApplication.getAppContext().sendBroadcast(intent);
        MainApplication.updateAllWidgets();
    }
}
