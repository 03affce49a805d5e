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

    /**
     * Whether the app may play a reminder's alert itself (ReminderNotification) or ring a place
     * reminder (GeofenceReceiver): only while its notifications are allowed.
     */
    public static boolean canPlaySound(Context context) {
        return canNotify(context);
    }

    public static boolean areAlarmsPermitted(Context context) {
        return canNotify(context);
    }

    /** Posts the notification (the alarm clock's and a place reminder's), as notify does. */
    public static boolean showNotification(int id, Notification notification) {
        return notify(id, notification);
    }

    public static boolean postNotification(int id, Notification notification) {
        return notify(id, notification);
    }

    /** Removes the notification (the alarm clock's; one whose dismiss timer ran out), as cancel does. */
    public static void cancelNotification(int id) {
        cancel(id);
    }

    public static void onTimer(int id) {
        cancel(id);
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
