/*
 * Consumer passing each value, which must be a ReminderEntry, to ReminderList.addEntry.
 */
package unnamed;

import androidx.core.util.Consumer;

public final class ResultConsumer2 implements Consumer {
  @Override public final void accept(Object object) {
    ReminderList.addEntry((ReminderEntry) object);
  }
}
