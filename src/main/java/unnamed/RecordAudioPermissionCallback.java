package unnamed;

import com.minedor.alarm.MainActivity;

/**
 * Answer to the microphone request made before voice input. From the main screen's add action
 * (owner SpeechPermissionRunnable): granted (0) opens the speech dialog on the current list
 * (SpeechStateListener, whose SpeechResultHandler opens the spoken reminder in the editor),
 * anything else opens the plain reminder editor instead. From a subtask row's microphone (owner
 * SubtaskClickHandler) SubtaskPresenterOwner takes the answer.
 */
public final class RecordAudioPermissionCallback implements PermissionCallback {
    public final Object owner;

    public RecordAudioPermissionCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int result) {
        if (owner instanceof SpeechPermissionRunnable) {
            MainActivity activity = ((SpeechPermissionRunnable) owner).activity;
            if (result == 0) {
                new SpeechStateListener((SpeechPermissionRunnable) owner).onResult(result);
            } else {
                activity.showReminderEditor(null, activity.currentCard.getCard().N_ID, true);
            }
            return;
        }
        new SubtaskPresenterOwner((SubtaskClickHandler) owner).onResult(result);
    }
}
