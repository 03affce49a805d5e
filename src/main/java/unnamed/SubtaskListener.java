/*
 * Callback interface that receives the SubtaskView and the T_SUBTASK it concerns when a subtask is
 * checked or removed.
 */
package unnamed;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.subtasks.SubtaskView;

public interface SubtaskListener {

	void onSubtaskChecked(SubtaskView view, Tables.T_SUBTASK subtask);

	void onSubtaskRemoved(SubtaskView view, Tables.T_SUBTASK subtask);
}
