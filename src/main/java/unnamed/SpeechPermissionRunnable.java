/*
 * When speech is enabled, requests RECORD_AUDIO through PermissionRequestFragment with a callback
 * that holds this runnable; otherwise it opens the reminder editor for the current card's N_ID
 * straight away.
 */
package unnamed;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.utils.Utils;

public final class SpeechPermissionRunnable implements Runnable {
    public final MainActivity activity;

    public SpeechPermissionRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (Utils.isSpeechEnabled()) {
            PermissionRequestFragment.request(activity, "android.permission.RECORD_AUDIO", new RecordAudioPermissionCallback(this));
        } else {
            activity.showReminderEditor(null, activity.currentCard.getCard().N_ID, true);
        }
    }
}
