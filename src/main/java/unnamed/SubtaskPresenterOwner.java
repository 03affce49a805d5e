package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.subtasks.SubtaskView;

/**
 * Answer to the microphone request of a subtask row (RecordAudioPermissionCallback): granted (0)
 * puts the row in edit mode and opens the speech dialog on the reminder's list, whose
 * ReminderLoadCallback puts the spoken text into the subtask.
 */
public final class SubtaskPresenterOwner implements PermissionCallback {
    public final SubtaskClickHandler clickHandler;

    public SubtaskPresenterOwner(SubtaskClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onResult(int state) {
        if (state == 0) {
            SubtaskView subtaskView = clickHandler.subtaskView;
            subtaskView.enterEditMode();
            ColorFadeHost dialog = new ColorFadeHost(MainApplication.getCurrentActivity(), subtaskView.reminder.N_CARD_ID);
            dialog.resultListener = new ReminderLoadCallback(this);
            dialog.show();
        }
    }
}
