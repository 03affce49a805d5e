/*
 * A shared handler for a subtask row, where mode picks the click action: 0 enters edit mode, 1
 * asks for the microphone, and any other value collapses the row. The keyboard back key always
 * leaves edit mode, whatever the mode.
 */
package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.subtasks.SubtaskView;
import com.minedor.alarm.swipeview.EditTextBackEvent;
import com.minedor.alarm.utils.Utils;

public final class SubtaskClickHandler implements View.OnClickListener, ImeBackListener, SwipeCloseListener {

    public final SubtaskView subtaskView;

    public final int mode;

    public SubtaskClickHandler(SubtaskView subtaskView, int mode)
    {
        this.mode = mode;
        this.subtaskView = subtaskView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // A row that is swiped open does not enter edit mode, so a tap on it only leaves
                // it as it is.
                if (!subtaskView.swipeLayout.swiped) {
                    subtaskView.enterEditMode();
                }
                break;
            case 1:
                // microphone click
                if (Utils.isSpeechEnabled()) {
                    // RECORD_AUDIO is requested only while the current activity exists and is not
                    // finishing, and the permission callback keeps a reference to this handler.
                    if (MainApplication.getCurrentActivity() != null
                            && !MainApplication.getCurrentActivity().isFinishing()) {
                        PermissionRequestFragment.request(MainApplication.getCurrentActivity(),
                                "android.permission.RECORD_AUDIO",
                                new RecordAudioPermissionCallback(this));
                    }
                }
                break;
            default:
                Utils.collapseNew(subtaskView, 180, new SubtaskCollapseCallback(this));
                break;
        }
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onImeBack(EditTextBackEvent view, String v) {
        subtaskView.exitEditMode();
    }
}
