/*
 * Static one-line wrappers, each setting a single platform option: StrictMode unbuffered-I/O
 * detection, a fixed notification channel id, the color space and config fields of
 * BitmapFactory.Options, and the ALLOW type on an ACL entry builder.
 */
package unnamed;

import android.app.Notification;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.os.StrictMode;

import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;

public abstract class CompatHelper {
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void setReminderChannel(Notification.Builder builder) {
        // On Android 8 and later, a notification is shown only if this id matches a channel
        // already created with NotificationManager.
        builder.setChannelId("reminders_notification_share");
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // The out fields are filled in by a decode, so clearing them lets the same Options object
        // be reused without old results.
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static AclEntry.Builder allowAccess(AclEntry.Builder builder) {
        // Returns the builder so further setters can be chained.
        return builder.setType(AclEntryType.ALLOW);
    }
}
