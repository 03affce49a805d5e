package unnamed;

import android.app.Activity;

import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

import com.getpebble.android.kit.PebbleKit;

/**
 * Sends every live reminder of a card to the watch, one PebbleNotifier message each. Used by the
 * pull-to-refresh of the "pebble" card; without an activity or a connected watch it does nothing.
 */
public final class PebbleSync {
    public final Activity activity;

    public PebbleSync(Activity activity) {
        this.activity = activity;
    }

    public void syncCard(Tables.T_CARD card) {
        if (activity == null || !PebbleKit.isWatchConnected(activity)) {
            return;
        }
        ElementArray<Tables.T_REMINDER> reminders = new ElementArray<>();
        Tables.T_REMINDER.getTable(reminders, card);
        PebbleNotifier notifier = new PebbleNotifier(activity);
        for (Tables.T_REMINDER reminder : reminders) {
            notifier.sendReminder(reminder);
        }
    }
}
