package unnamed;

import android.content.DialogInterface;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.subtasks.SubtaskActivity;

import java.util.AbstractCollection;
import java.util.Collections;

/**
 * On dismiss of the reminder editor's subtask dialog, removes null subtasks and then schedules a
 * refresh. On dismiss of SubtaskActivity's dialog, stores its edits and closes that screen.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
   public final ReminderEditor owner;
   public final SubtaskActivity activity;

   public DismissListener(ReminderEditor owner) {
      this.owner = owner;
      this.activity = null;
   }

   public DismissListener(SubtaskActivity activity) {
      this.owner = null;
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      if (activity != null) {
         if (activity.subtaskDialog.changed) {
            activity.subtaskDialog.saveSubtasks();
            MainApplication.updateAllWidgets();
         }
         // The same exit as SubtaskActivity's for a missing reminder.
         activity.finish();
         activity.overridePendingTransition(0, AnimRes.slide_out_bottom_long);
         if (activity.backToStack) {
            activity.moveTaskToBack(true);
            activity.backToStack = false;
         }
         return;
      }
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
