package unnamed;

import android.app.Notification;
import android.os.Build;
import android.widget.SeekBar;

/**
 * Common setup of the reminder notification builders: sound, vibration and lights come from the
 * notification channel (or the app's own sound queue), never from builder defaults.
 */
public final class ChannelBuilderHelper {

    private ChannelBuilderHelper() {
    }

    public static Notification.Builder applyDefaults(Notification.Builder builder) {
        return builder.setDefaults(0);
    }

    /** As applyDefaults (NotificationHelper's list notifications). */
    public static Notification.Builder prepare(Notification.Builder builder) {
        return applyDefaults(builder);
    }

    /** Subtask notifications always use the silent channel. */
    public static Notification.Builder applyOreoDefaults(Notification.Builder builder) {
        return setChannel(builder, "reminders_notification_silent");
    }

    /**
     * The reminder editor's duration bar (API 26+) starts at 15 minutes; below API 26
     * DurationSeekBarListener clamps instead.
     */
    public static void configureSeekBar(SeekBar seekBar) {
        seekBar.setMin(15);
    }

    public static Notification.Builder setChannel(Notification.Builder builder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder;
    }
}
