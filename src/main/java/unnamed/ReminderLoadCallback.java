/*
 * When a reminder finishes loading, puts its title into the presenter's subtask editor and leaves
 * edit mode.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;

public final class ReminderLoadCallback implements ReminderLoadListener {
    public final SubtaskPresenterOwner presenter;

    public ReminderLoadCallback(SubtaskPresenterOwner subtaskPresenter) {
        this.presenter = subtaskPresenter;
    }

    @Override
    public final void onResult(ScheduleEntry entry) {
        SubtaskClickHandler handler = this.presenter.clickHandler;
        Tables.T_REMINDER reminder = entry.reminder;
        // A null reminder leaves the subtask view untouched.
        if (reminder != null) {
            // inflateEditText runs before editText is used.
            handler.subtaskView.inflateEditText();
            SubtaskView subtaskView = handler.subtaskView;
            // The flag is raised before setText, so it is already set when the text changes.
            subtaskView.ignoreTextChange = true;
            subtaskView.editText.setText(reminder.N_TITLE);
            handler.subtaskView.exitEditMode();
        }
    }
}
