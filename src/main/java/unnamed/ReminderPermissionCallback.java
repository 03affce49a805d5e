/*
 * Fills contact birthdays into the reminder table only when the permission result code is 0.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ReminderPermissionCallback implements PermissionCallback {

    @Override
    public final void onResult(int requestCode)
    {
        if (requestCode == 0)
        {
            Tables.T_REMINDER.fillContactsBirthdays();
        }
    }
}
