/*
 * Runnable that compacts a reminder's subtask list by dropping null slots, renumbers each
 * subtask's order to its new position, and then dismisses the dialog.
 */
package unnamed;

import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

import java.util.Collections;

public final class SubtaskReorderTask implements Runnable {
    public final ReminderCallback reminderCallback;

    public SubtaskReorderTask(ReminderCallback reminderCallback) {
        this.reminderCallback = reminderCallback;
    }

    @Override
    public final void run() {
        ReminderCallback dialog = this.reminderCallback;
        ElementArray subtasksArray = dialog.subtasks;
        // E.g. [a, null, b] becomes [a, b], giving a order 0 and b order 1.
        subtasksArray.removeAll(Collections.singleton(null));
        int size = subtasksArray.size();
        int i = 0;
        while (i < size) {
            Tables.T_SUBTASK subtask = (Tables.T_SUBTASK) subtasksArray.get(i);
            i++;
            // Takes the position indexOf reports, so equal duplicates receive the first match's
            // index.
            if (subtask != null)
                subtask.N_ORDER = subtasksArray.indexOf(subtask);
        }
        dialog.dismiss();
    }
}
