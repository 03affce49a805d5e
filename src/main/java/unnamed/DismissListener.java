package unnamed;

import android.content.DialogInterface;

import java.util.AbstractCollection;
import java.util.Collections;

/**
 * On dismiss, removes null subtasks and then schedules a refresh.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
   public final ReminderEditor owner;

   public DismissListener(ReminderEditor owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ReminderEditor editor = this.owner;
      AbstractCollection subtasks = editor.reminder.O_SUBTASKS;
      // Drops empty subtask slots before refreshing.
      if (subtasks != null) {
         // Removing a singleton null removes every null entry, not only the first.
         subtasks.removeAll(Collections.singleton(null));
      }

      editor.scheduleRefresh();
   }
}
