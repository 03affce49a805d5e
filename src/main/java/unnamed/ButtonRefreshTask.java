package unnamed;

import android.text.TextUtils;

import com.minedor.alarm.database.Tables;

/**
 * Shows each button of the reminder editor pressed when the edited reminder has that item:
 * geolocation, importance, an attachment, or at least one subtask.
 */
public final class ButtonRefreshTask implements Runnable {
    public final ReminderEditor editor;

    public ButtonRefreshTask(ReminderEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        Tables.T_REMINDER reminder = editor.reminder;
        editor.locationButton.setPressed(reminder.N_GEOLOCATION);
        editor.importantButton.setPressed(reminder.N_IMPORTANT);
        editor.attachmentButton.setPressed(!TextUtils.isEmpty(reminder.N_ATTACHMENT_NAME));
        editor.subtaskButton.setPressed(reminder.O_SUBTASKS != null && reminder.O_SUBTASKS.size() > 0);
    }
}
