package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The timers' notification builders: the running timers' notification (TimersService) and a timer's
 * ring (TimerUpdateTask); and the channels whose sounds the settings' sound rows show.
 */
public final class NotificationHelper2 {

    private NotificationHelper2() {
    }

    /**
     * From API 31 the timer's layout has no background of its own: the builder's color, set next,
     * fills the notification, as the layout's background does on older levels.
     */
    public static void applyModernStyle(Notification.Builder builder) {
        builder.setColorized(true);
    }

    /** The ring's notification from API 31, styled as the running timers' one. */
    public static void applyApi31Settings(Notification.Builder builder) {
        applyModernStyle(builder);
    }

    /** The running timers' notification goes to the quiet channel. */
    public static void setChannel(Notification.Builder builder) {
        ChannelBuilderHelper.setChannel(builder, "reminders_notification_lower");
    }

    /** A timer's ring goes to the alarm channel. */
    public static void applyApi26Settings(Notification.Builder builder) {
        ChannelBuilderHelper.setChannel(builder, "reminders_notification_alarm");
    }

    public static NotificationChannel getNotificationSoundChannel(NotificationManager manager) {
        return manager.getNotificationChannel("reminders_notification_default");
    }

    public static NotificationChannel getImportantSoundChannel(NotificationManager manager) {
        return manager.getNotificationChannel("reminders_notification_important");
    }

    public static NotificationChannel getBeforeEventSoundChannel(NotificationManager manager) {
        return manager.getNotificationChannel("reminders_notification_before_event");
    }

    public static NotificationChannel getLocationSoundChannel(NotificationManager manager) {
        return manager.getNotificationChannel("reminders_notification_location");
    }

    /** The channel that the sound row of any other key opens (ClickRouter kind 25). */
    public static NotificationChannel getDefaultSoundChannel(NotificationManager manager) {
        return manager.getNotificationChannel("reminders_notification_complete");
    }
}
