package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingNotificationView;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

/**
 * A click on the floating reminder card, carried out once the card has folded away (ClickRouter
 * kind 23): the check marks the reminder done (as the notification's done action does), the
 * attachment button opens the attachment, the info button opens the reminder in the app, and the
 * card itself opens the reminder's list.
 */
public final class DelayedClick implements Runnable {
    public final ClickRouter router;
    public final View view;

    public DelayedClick(ClickRouter router, View view) {
        this.router = router;
        this.view = view;
    }

    @Override
    public final void run() {
        ReminderFloatingNotificationView notificationView = (ReminderFloatingNotificationView) router.target;
        Tables.T_REMINDER reminder = notificationView.reminder;
        if (reminder == null) {
            return;
        }
        Context context = notificationView.getContext();
        Bundle bundle = Utils.classToBungle(reminder);
        int id = view.getId();
        if (id == ViewIds.check_view) {
            Intent done = new Intent(MainApplication.ACTION_TRANSFER_DONE);
            done.setClass(context, TransferReciever.class);
            done.putExtra("reminder", bundle);
            context.sendBroadcast(done);
            return;
        }
        if (id == ViewIds.attachment_button) {
            Utils.openAttachment(reminder, null);
            return;
        }
        Intent intent = new Intent(context, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (id == ViewIds.info_button) {
            intent.setAction(MainApplication.ACTION_INFO_REMINDER);
            intent.putExtra("reminder", bundle);
        } else {
            intent.putExtra("show_card_id", reminder.N_CARD_ID);
        }
        context.startActivity(intent);
    }
}
