/*
 * When speech is enabled, requests the RECORD_AUDIO permission with a ConfirmDialogListener for
 * this runnable; otherwise it opens the reminder screen for the activity's selected card at once,
 * so selectedCard must be set.
 */
package unnamed;

import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

public final class SpeechPermissionRunnable2 implements Runnable {
    public final TabletActivity activity;

    public SpeechPermissionRunnable2(final TabletActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (Utils.isSpeechEnabled()) {
            PermissionRequestFragment.request(this.activity, "android.permission.RECORD_AUDIO", new ConfirmDialogListener(this));
        }
        else {
            this.activity.openReminder(null, this.activity.selectedCard.N_ID);
        }
    }
}
