/*
 * Schedules and cancels an exact wake-up alarm that fires a broadcast to
 * SimpleReminderAutoResetReceiver for one card at its N_SIMPLE_AUTO_RESET_TIME.
 * createAutoResetIntent builds the broadcast intent. scheduleAutoReset and cancelAutoReset build
 * the same intent and the same request code from the card id, so a cancel finds the PendingIntent
 * that scheduling made. Cancelling only looks up an existing PendingIntent and never creates one.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.autoreset.SimpleReminderAutoResetReceiver;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public abstract class AlarmAutoReset {
  public static Intent createAutoResetIntent(Context context, String cardId) {
    Intent intent = new Intent("com.minedor.alarm.action.SIMPLE_AUTO_RESET");
    intent.setClass(context, SimpleReminderAutoResetReceiver.class);
    // The card id goes into the data URI and not only into the extra, because Intent.filterEquals
    // ignores extras; without it, every card's intent would match and one alarm would replace
    // another.
    intent.setData(Uri.parse("reminders://simple-auto-reset/" + cardId));
    intent.putExtra("card_id", cardId);
    return intent;
  }

  public static void scheduleAutoReset(Tables.T_CARD card) {
    // A reset time of zero or less means the card has no auto-reset, so nothing is scheduled.
    if (card == null || card.N_SIMPLE_AUTO_RESET_TIME <= 0) {
      return;
    }

    Context context = MainApplication.getAppContext();
    if (context == null) {
      return;
    }

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager == null) {
      return;
    }

    // A null id counts as the empty string for the request code, whose hashCode is 0, so it gets
    // exactly the offset; the mask keeps the low 24 bits, so every code falls within 16777216
    // values above the offset.
    String cardId = card.N_ID;
    // request code derived from the card id, offset into its own range
    PendingIntent pendingIntent = Utils.getBroadcastPIntent(
        context,
        ((cardId == null ? "" : cardId).hashCode() & 0xffffff) + 1358954496,
        createAutoResetIntent(context, card.N_ID));
    // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device; setting an alarm
    // with a matching PendingIntent replaces any earlier alarm for the same card rather than
    // adding a second one.
    alarmManager.setExactAndAllowWhileIdle(
        AlarmManager.RTC_WAKEUP,
        card.N_SIMPLE_AUTO_RESET_TIME,
        pendingIntent);
  }

  public static void cancelAutoReset(String cardId) {
    Context context = MainApplication.getAppContext();
    if (context == null) {
      return;
    }

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // The request code and intent must equal the ones used when scheduling, or the lookup returns
    // null and the alarm stays set.
    PendingIntent pendingIntent = Utils.getBroadcastPIntentNoCreate(
        context,
        ((cardId == null ? "" : cardId).hashCode() & 0xffffff) + 1358954496,
        createAutoResetIntent(context, cardId));
    // Both the alarm and the PendingIntent are cancelled, so a later no-create lookup for this
    // card finds nothing.
    if (alarmManager != null && pendingIntent != null) {
      alarmManager.cancel(pendingIntent);
      pendingIntent.cancel();
    }
  }
}
