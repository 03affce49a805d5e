package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

/**
 * Orders reminders by N_TIME descending, the latest first; reminders with no time (0) come last.
 */
public final class SortByTimeReverseComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return Long.compare(((Tables.T_REMINDER) o2).N_TIME, ((Tables.T_REMINDER) o1).N_TIME);
    }
}
