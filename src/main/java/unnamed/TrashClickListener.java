package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.swipeview.SwipeView;
import com.minedor.alarm.utils.Utils;

/**
 * Trash button of a floating-list row: collapses the row, then moves the reminder to the trash,
 * silences it and refreshes the list, the cards and the floating badge. The trash button of a
 * list's row (made with the row) removes it as SwipeViewHolder does.
 */
public final class TrashClickListener implements View.OnClickListener, Runnable {
    public final FloatingReminderAdapter adapter;
    public final View itemView;
    public final Tables.T_REMINDER reminder;
    public final SwipeView swipeView;

    public TrashClickListener(FloatingReminderAdapter adapter, View itemView, Tables.T_REMINDER reminder) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.reminder = reminder;
        this.swipeView = null;
    }

    public TrashClickListener(SwipeView swipeView) {
        this.adapter = null;
        this.itemView = null;
        this.reminder = null;
        this.swipeView = swipeView;
    }

    @Override
    public void onClick(View view) {
        if (swipeView != null) {
            remove();
            return;
        }
        Utils.collapseNew(itemView, 180, this);
    }

    public void remove() {
        new SwipeViewHolder(swipeView).remove();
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
