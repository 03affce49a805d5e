package unnamed;

import com.minedor.alarm.subtasks.SubtaskView;

/**
 * Runs when a deleted subtask row has folded away: the subtask is marked removed and its list is
 * told.
 */
public final class SubtaskCollapseCallback implements Runnable {
    public final SubtaskClickHandler handler;

    public SubtaskCollapseCallback(SubtaskClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        SubtaskView view = this.handler.subtaskView;
        // The folded row keeps a fixed height, so SubtaskListAdapter.getView does not reuse it.
        view.getLayoutParams().height = 0;
        view.subtask.N_REMOVE_MARKER = true;
        view.subtaskSaver.onSubtaskChecked(view, view.subtask);
    }
}
