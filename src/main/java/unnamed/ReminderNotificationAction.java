/*
 * Carries out a tap on a floating reminder notification, choosing the effect by the tapped view's
 * id. The effects are to open the attachment, open the reminder editor, open the reminder's card,
 * or mark the reminder done; any other id does nothing. host.target must be a
 * ReminderFloatingNotificationView.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.EditReminderActivity;

public final class ReminderNotificationAction implements Runnable {
    public final View view;
    public final ClickRouter host;

    public ReminderNotificationAction(ClickRouter host, View view) {
        this.view = view;
        this.host = host;
    }

    @Override
    public final void run() {
        ReminderFloatingNotificationView target = (ReminderFloatingNotificationView) host.target;
        int id = view.getId();
        if (id == ViewIds.attachment_button) {
            Utils.openAttachment(target.reminder, null);
        } else if (id == ViewIds.info_button) {
            Intent intent = new Intent(target.getContext(), EditReminderActivity.class);
            intent.putExtra("reminder", Utils.classToBungle(target.reminder));
            intent.putExtra("taskToBack", true);
            // NEW_TASK lets the view's context start the activity even when that context is not an
            // activity. With CLEAR_TASK, the target task is emptied before the activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            target.getContext().startActivity(intent);
        } else if (id == ViewIds.notification_view) {
            Intent intent = new Intent(target.getContext(), ToolbarCardActivity.class);
            intent.putExtra("cardId", target.reminder.N_CARD_ID);
            intent.putExtra("reminderId", target.reminder.N_ID);
            intent.putExtra("taskToBack", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            target.getContext().startActivity(intent);
        } else if (id == ViewIds.check_view) {
            Tables.T_REMINDER reminder = target.reminder;
            // Completing a reminder means saving it as done, running card auto-reset and dropping
            // its notifications. Card views are then told to refresh, the reminder is removed from
            // the scheduler, and the widgets are refreshed.
            reminder.N_DONE = true;
            Utils.onChangeReminder(reminder);
            CardAutoResetHelper.autoResetCard(target.reminder);
            MainApplication.cancelReminderNotifications(target.reminder);
            // The broadcast carries a fresh reminder that holds only the card id, not the
            // completed reminder.
            Tables.T_REMINDER r = new Tables.T_REMINDER();
            r.N_CARD_ID = target.reminder.N_CARD_ID;
            Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
            intent.putExtra("reminder", Utils.classToBungle(r));
            target.getContext().sendBroadcast(intent);
            AlarmScheduler.getInstance().removeReminder(target.reminder);
            MainApplication.updateAllWidgets();
            // If getFirstOverdueReminder returns a reminder, a ReminderShowRunnable for it is
            // posted to the main thread 150 ms later.
            Tables.T_REMINDER upcomingReminder = Tables.T_REMINDER.getFirstOverdueReminder();
            if (upcomingReminder != null)
                Utils.runOnMainThreadDelayed(new ReminderShowRunnable(upcomingReminder), 150);
        }
    }
}
