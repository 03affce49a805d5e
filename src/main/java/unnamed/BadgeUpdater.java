package unnamed;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the launcher badge count on Xiaomi (MIUI) devices, which read it from the notification's
 * extraNotification object.
 */
public final class BadgeUpdater {

    private BadgeUpdater() {
    }

    /** As setBadge (ReminderNotification's count of overdue reminders). */
    public static void apply(int count, Notification notification) {
        setBadge(count, notification);
    }

    public static void setBadge(int count, Notification notification) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            // Not a MIUI build: there is no badge to set.
        }
    }
}
