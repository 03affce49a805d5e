/*
 * Clears the done state of a card's simple reminders once a delay set on the card has passed. The
 * card's N_SIMPLE_AUTO_RESET_TIME holds the pending reset time, and 0 means nothing is pending.
 * autoResetCard arms it and schedules an alarm. resetDueCards resets every armed card whose time
 * has passed and reschedules the rest. resetCard reverts the qualifying reminders and sets the
 * time back to 0.
 */
package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

public abstract class CardAutoResetHelper {
    public static ElementArray<com.minedor.alarm.database.Tables.T_REMINDER> loadDoneReminders(String cardId) {
        var reminders = new ElementArray<com.minedor.alarm.database.Tables.T_REMINDER>();
        // The SQL filters only on done, removed and time columns. Repeat rules and time lists are
        // checked later in isAutoResettable.
        var sql = "SELECT * FROM T_REMINDER"
                + " WHERE N_CARD_ID = " + Tables.quotes(cardId)
                + " AND IFNULL(N_DONE,0) = 1"
                + " AND IFNULL(N_REMOVE_MARKER,0) = 0"
                + " AND IFNULL(N_TIME,0) = 0"
                + " AND IFNULL(N_ORIGIN_TIME,0) = 0";
        DatabaseHelper.getInstance().getTable(sql, com.minedor.alarm.database.Tables.T_REMINDER.class, reminders);
        return reminders;
    }

    public static boolean isAutoResettable(com.minedor.alarm.database.Tables.T_REMINDER reminder) {
        // A reminder qualifies only if it is done and not removed. It must have no time or origin
        // time, no autorepeat, an empty or R_NEVER rule, no custom rule and an empty or null time
        // list.
        if (reminder == null
                || !reminder.N_DONE
                || (reminder.N_REMOVE_MARKER)
                || reminder.N_TIME > 0
                || reminder.N_ORIGIN_TIME > 0
                || (reminder.N_AUTOREPEAT)
                || !(TextUtils.isEmpty(reminder.N_RRULE) || MainApplication.R_NEVER.equals(reminder.N_RRULE))
                || !TextUtils.isEmpty(reminder.N_CUSTOM_RRULE)
                || !(reminder.O_TIME_LIST == null || reminder.O_TIME_LIST.isEmpty())
        ) {
            return false;
        }
        return true;
    }

    public static void autoResetCard(com.minedor.alarm.database.Tables.T_REMINDER rem) {
        if (!isAutoResettable(rem))
            return;

        final var card = rem.getCard();
        if (card == null || card.N_SIMPLE_AUTO_RESET_DELAY <= 0)
            return;

        var now = System.currentTimeMillis();

        // A reset already pending in the future is not pushed back. With a delay of 60000 ms armed
        // at t=1000, the time is 61000, and another reminder finished at t=30000 leaves it
        // unchanged.
        if (card.N_SIMPLE_AUTO_RESET_TIME > now)
            return;

        card.N_SIMPLE_AUTO_RESET_TIME = System.currentTimeMillis() + card.N_SIMPLE_AUTO_RESET_DELAY;
        card.save();
        AlarmAutoReset.scheduleAutoReset(card);
    }

    public static void resetDueCards() {
        final var cards = new ElementArray<com.minedor.alarm.database.Tables.T_CARD>();
        final var sql = "SELECT * FROM T_CARD"
                + " WHERE N_REMOVE_MARKER = 0"
                + " AND IFNULL(N_SIMPLE_AUTO_RESET_DELAY,0) > 0"
                + " AND IFNULL(N_SIMPLE_AUTO_RESET_TIME,0) > 0";
        DatabaseHelper.getInstance().getTable(sql, com.minedor.alarm.database.Tables.T_CARD.class, cards);
        final var now = System.currentTimeMillis();
        for (var card : cards) {
            // A time equal to now counts as due.
            if (card.N_SIMPLE_AUTO_RESET_TIME <= now)
                resetCard(card.N_ID);
            else
                AlarmAutoReset.scheduleAutoReset(card);
        }
    }

    public static void resetCard(String uuidCard) {
        if (TextUtils.isEmpty(uuidCard))
            return;
        var card = com.minedor.alarm.database.Tables.T_CARD.getCard(uuidCard);
        // A missing card or a delay of 0 or less disarms the card and cancels its alarm instead of
        // resetting reminders.
        if (card == null || card.N_SIMPLE_AUTO_RESET_DELAY <= 0) {
            if (card != null) {
                card.N_SIMPLE_AUTO_RESET_TIME = 0;
                card.save();
                AlarmAutoReset.cancelAutoReset(card.N_ID);
            }
            return;
        }

        var reminders = loadDoneReminders(uuidCard);
        for (var reminder : reminders) {
            // Rows from the query are checked again here because the SQL does not test the rule or
            // time-list fields.
            if (!isAutoResettable(reminder))
                continue;

            reminder.N_DONE = false;
            reminder.N_SHOWED = false;
            reminder.updateSubtaskDone();
            reminder.saveAnyway();
        }

        // Setting the time to 0 disarms the card, and resetDueCards' query then skips it.
        card.N_SIMPLE_AUTO_RESET_TIME = 0;
        card.saveAnyway();
        MainApplication.broadcastCardUpdate(card);
    }
}
