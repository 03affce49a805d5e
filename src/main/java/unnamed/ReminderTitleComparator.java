/*
 * Orders reminders by title with String.compareTo, treating a null title as empty. The order is
 * case-sensitive, so "Zoo" sorts before "apple".
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

public final class ReminderTitleComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Tables.T_REMINDER lhs = (Tables.T_REMINDER) o1;
        Tables.T_REMINDER rhs = (Tables.T_REMINDER) o2;
        String title1 = lhs.N_TITLE == null ? "" : lhs.N_TITLE;
        String title2 = rhs.N_TITLE == null ? "" : rhs.N_TITLE;
        return title1.compareTo(title2);
    }
}
