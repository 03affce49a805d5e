package unnamed;

import com.minedor.alarm.subtasks.SubtaskView;

/**
 * The target of SwitchingCallback's remaining question kinds: "yes" (-1) confirms, any other
 * answer leaves the subtask view's edit mode.
 */
public abstract class SwipeHolder {
    public final SubtaskView owner;

    public SwipeHolder(SubtaskView owner) {
        this.owner = owner;
    }

    public abstract void confirm();
}
