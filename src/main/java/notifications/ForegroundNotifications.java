package notifications;

import android.app.Notification;
import android.content.Context;

import com.minedor.alarm.database.Tables;

import unnamed.NotificationHelper;

/**
 * The foreground service's notifications from Android 12 on (ForegroundService): a list's next
 * reminder and today's reminders, built as NotificationHelper builds the list notifications.
 */
public final class ForegroundNotifications {

    private ForegroundNotifications() {
    }

    public static Notification buildCardNotification(Context context, String cardId, int notificationId) {
        return NotificationHelper.constructNotification(notificationId, cardId);
    }

    public static Notification buildTodayNotification(Context context, Tables.T_REMINDER reminder, int notificationId) {
        return NotificationHelper.constructTodayNotification(notificationId, reminder);
    }
}
