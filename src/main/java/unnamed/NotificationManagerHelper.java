package unnamed;

import android.app.Notification;

/**
 * Posts and removes the list notifications (NotificationHelper), through AlarmPolicy, which does
 * that for the app's other notifications.
 */
public final class NotificationManagerHelper {

    private NotificationManagerHelper() {
    }

    public static boolean post(int id, Notification notification) {
        return AlarmPolicy.notify(id, notification);
    }

    public static void cancel(int id) {
        AlarmPolicy.cancel(id);
    }
}
