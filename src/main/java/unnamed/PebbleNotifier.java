package unnamed;

import android.content.Context;

import com.minedor.alarm.database.Tables;

import com.getpebble.android.kit.PebbleKit;
import com.getpebble.android.kit.util.PebbleDictionary;

import java.util.UUID;

/**
 * Sends reminders of the "pebble" card to the watch app as app messages. Key 0 holds the command
 * (1 shows or updates a reminder, 2 removes it, as ReminderListAdapter sends on delete), key 1 the
 * title, key 2 the notification id that identifies the reminder on the watch, and key 3 the done
 * flag. Nothing is sent while no watch is connected.
 */
public final class PebbleNotifier {
    /**
     * The watch app's UUID is not in the sources, so a fixed one derived from the package name
     * stands in for it.
     */
    public static final UUID WATCH_APP_ID = UUID.nameUUIDFromBytes("com.minedor.alarm".getBytes());

    public final Context context;

    public PebbleNotifier(Context context) {
        this.context = context;
    }

    public void sendReminder(Tables.T_REMINDER reminder) {
        if (!PebbleKit.isWatchConnected(context)) {
            return;
        }
        PebbleDictionary dictionary = new PebbleDictionary();
        dictionary.addInt8(0, (byte) 1);
        dictionary.addString(1, reminder.N_TITLE != null ? reminder.N_TITLE : "");
        dictionary.addUint32(2, reminder.N_NOTIFICATION_ID);
        dictionary.addUint8(3, (byte) (reminder.N_DONE ? 1 : 0));
        PebbleKit.sendDataToPebble(context, WATCH_APP_ID, dictionary);
    }
}
