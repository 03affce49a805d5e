/*
 * Reports the owner's subtask view and its subtask as removed to the view's subtask saver; both
 * are read when the runnable runs, not when it is built.
 */
package unnamed;

import com.minedor.alarm.subtasks.SubtaskView;

public final class TaskRunnable3
implements Runnable {
    public final SubtaskClickHandler owner;

    public TaskRunnable3(SubtaskClickHandler subtaskClickHandler) {
        this.owner = subtaskClickHandler;
    }

    @Override
    public final void run() {
        SubtaskView subtaskView = this.owner.subtaskView;
        subtaskView.subtaskSaver.onSubtaskRemoved(subtaskView, subtaskView.subtask);
    }
}
