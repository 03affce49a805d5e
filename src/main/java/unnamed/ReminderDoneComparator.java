/*
 * Orders reminders by N_DONE. Boolean.compareTo ranks false before true, so unfinished reminders
 * come first; equal flags give 0.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

public final class ReminderDoneComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Tables.T_REMINDER reminder = (Tables.T_REMINDER) obj;
        Tables.T_REMINDER otherReminder = (Tables.T_REMINDER) obj2;
        return Boolean.valueOf(reminder.N_DONE).compareTo(Boolean.valueOf(otherReminder.N_DONE));
    }
}
