/*
 * Sorts reminders by N_MODIFY_TIME, newest first, by comparing the second against the first: times
 * 5 and 9 put 9 first.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.Comparator;

public final class ModifyTimeDescComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Tables.A_OBJECT firstReminder = (Tables.T_REMINDER) first;
      return Long.compare(((Tables.T_REMINDER) second).N_MODIFY_TIME, firstReminder.N_MODIFY_TIME);
   }
}
