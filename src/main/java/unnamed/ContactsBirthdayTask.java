/*
 * A Callable that fills reminders from contacts' birthdays and always returns null.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

import java.util.concurrent.Callable;

public final class ContactsBirthdayTask implements Callable {
  @Override
  public final Object call() {
    Tables.T_REMINDER.fillContactsBirthdays();
    return null;
  }
}
