package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.notification.NotificationProxy;

/**
 * Posts and removes the app's alert notifications, and tells whether the app may alert at all
 * (notifications enabled for it).
 */
public final class AlarmPolicy {

    private AlarmPolicy() {
    }

    /** False when the user has turned notifications off for the app (or denied the permission). */
    public static boolean canNotify(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    /** Posts the notification; false when it could not be posted. */
    public static boolean notify(int id, Notification notification) {
        Context context = MainApplication.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, notification);
            return true;
        } catch (Exception e) {
            MainApplication.logDebug("Notify failed for id = " + id + " " + e.getMessage());
            return false;
        }
    }

    /** Removes the notification, also one left behind by a foreground service (NotificationProxy). */
    public static void cancel(int id) {
        NotificationProxy.cancelNotification(id);
    }
}
