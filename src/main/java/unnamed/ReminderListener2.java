/*
 * Callbacks for one reminder row: click, long click, delete, and two boolean changes, toggled and
 * switched.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public interface ReminderListener2 {
   void onItemClick(Tables.T_REMINDER reminder);

   void onItemLongClick(Tables.T_REMINDER reminder);

   void onItemDelete(Tables.T_REMINDER reminder);

   void onItemToggled(Tables.T_REMINDER reminder, boolean value);

   void onItemSwitched(Tables.T_REMINDER reminder, boolean value);
}
