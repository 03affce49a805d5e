/*
 * Orders T_REMINDER rows by ascending N_TIME, casting both arguments; rows with equal times
 * compare as 0.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

public final class ReminderTimeComparator
        implements Comparator {

    @Override public final int compare(Object o1, Object o2)
    {
        final Tables.T_REMINDER row1, row2;
        final long l1, l2;
        // Comparing the values instead of subtracting them keeps the sign correct for any pair of
        // long times.
        return (l1 = (row1 = (Tables.T_REMINDER) o1).N_TIME) < (l2 = (row2 = (Tables.T_REMINDER) o2).N_TIME) ? -1
                : l1 == l2 ? 0
                : 1;
    }
}
