package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.Utils;

/**
 * Trash button of a floating-list row: collapses the row, then moves the reminder to the trash,
 * silences it and refreshes the list, the cards and the floating badge.
 */
public final class TrashClickListener implements View.OnClickListener, Runnable {
    public final FloatingReminderAdapter adapter;
    public final View itemView;
    public final Tables.T_REMINDER reminder;

    public TrashClickListener(FloatingReminderAdapter adapter, View itemView, Tables.T_REMINDER reminder) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View view) {
        Utils.collapseNew(itemView, 180, this);
    }

    @Override
    public void run() {
        reminder.markRemove();
        MainApplication.cancelReminderNotifications(reminder);
        AlarmScheduler.getInstance().cancel(reminder);
        adapter.broadcastCardUpdate(reminder.N_CARD_ID);
        // The trash card ("5") shows the removed reminder.
        adapter.broadcastCardUpdate("5");
        adapter.reload();
        NotificationHelper.refreshNotifications();
        MainApplication.updateAllWidgets();
        ReminderFloatingView.getInstance().updateCount();
    }
}
