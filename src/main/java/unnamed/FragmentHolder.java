package unnamed;

import android.view.View;

import com.minedor.alarm.database.ElementArray;

/**
 * The reminder dialog's subtask button: opens the subtask list of the edited reminder. When it
 * closes, DismissHandler kind 3 marks the dialog changed if the subtasks were edited and updates
 * the count.
 */
public final class FragmentHolder implements View.OnClickListener {
    public final ReminderDialog editor;

    public FragmentHolder(ReminderDialog editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        ReminderDialog dialog = this.editor;
        if (dialog.subtaskDialog != null && dialog.subtaskDialog.isShowing()) {
            return;
        }
        if (dialog.reminder.O_SUBTASKS == null) {
            dialog.reminder.O_SUBTASKS = new ElementArray<>();
        }
        dialog.subtaskDialog = new ReminderCallback(dialog.activity, dialog.reminder.O_SUBTASKS, dialog.reminder);
        dialog.subtaskDialog.prepare();
        dialog.subtaskDialog.setOnDismissListener(new DismissHandler(this, 3));
        dialog.subtaskDialog.show();
    }
}
