package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.concurrent.Callable;

/**
 * Background part of opening a card whose reminders come from outside the app: the birthdays card
 * ("4") re-reads the contacts' birthdays, a calendar card syncs its
 * calendar's events. Each runs only with its read permission. The result tells whether the stored
 * reminders should be read again (ReminderSaveTask).
 */
public final class ReminderLoadTask implements Callable<Boolean> {

    public final ReminderListAdapter adapter;

    public ReminderLoadTask(ReminderListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Boolean call() {
        Context context = MainApplication.getAppContext();
        String cardId = this.adapter.card.N_ID;
        if ("4".equals(cardId)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            Tables.T_REMINDER.fillContactsBirthdays();
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return new CalendarSyncer(this.adapter.card.N_CALENDAR_ID).syncCalendarEvents();
    }
}
