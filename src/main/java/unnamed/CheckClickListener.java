package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.subtasks.SubtaskView;

/**
 * A check button. On a subtask row it toggles the subtask's done state and tells the subtask list.
 * On a floating-list row it marks the reminder done; the row then folds away and
 * ReminderSaveRunnable (UiActionRunnable kind 15) reschedules, resets and broadcasts.
 */
public final class CheckClickListener implements View.OnClickListener {
    public final SubtaskView subtaskView;
    public final FloatingReminderAdapter cardPanel;
    public final View itemView;
    public final Tables.T_REMINDER reminder;

    public CheckClickListener(SubtaskView subtaskView) {
        this.subtaskView = subtaskView;
        this.cardPanel = null;
        this.itemView = null;
        this.reminder = null;
    }

    public CheckClickListener(FloatingReminderAdapter cardPanel, View itemView, Tables.T_REMINDER reminder) {
        this.subtaskView = null;
        this.cardPanel = cardPanel;
        this.itemView = itemView;
        this.reminder = reminder;
    }

    @Override
    public final void onClick(View view) {
        if (subtaskView != null) {
            Tables.T_SUBTASK subtask = subtaskView.subtask;
            if (subtask == null) {
                return;
            }
            subtask.N_DONE = !subtask.N_DONE;
            subtaskView.checkImage.setImageResource(subtask.N_DONE ? DrawableResources.ic_done_item : DrawableResources.ic_not_done_item);
            subtaskView.subtaskSaver.onSubtaskChecked(subtaskView, subtask);
            return;
        }
        reminder.N_DONE = true;
        reminder.updateSubtaskDone();
        reminder.save();
        itemView.post(new UiActionRunnable(this, 15));
        cardPanel.reload();
        ReminderFloatingView.getInstance().updateCount();
    }
}
