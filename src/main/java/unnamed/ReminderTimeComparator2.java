/*
 * Orders reminders by N_TIME, ascending, with untimed reminders last.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

public final class ReminderTimeComparator2 implements Comparator {
    public ReminderTimeComparator2() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Tables.T_REMINDER t_reminder = (Tables.T_REMINDER) obj;
        Tables.T_REMINDER t_reminder2 = (Tables.T_REMINDER) obj2;
        long j = t_reminder.N_TIME;
        // A time of 0 becomes Long.MAX_VALUE, so times 0 and 500 compare as MAX against 500, and
        // the timed reminder comes first. Two zero times compare equal.
        Long lValueOf = j == 0 ? Long.MAX_VALUE : j;
        long j2 = t_reminder2.N_TIME;
        if (j2 == 0) {
            j2 = Long.MAX_VALUE;
        }
        return lValueOf.compareTo(j2);
    }
}
