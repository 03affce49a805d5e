/*
 * Permission callback that, on state 0, logs and opens a ColorFadeHost dialog for the owner
 * activity's current card, with a SpeechResultHandler receiving its result; any other state does
 * nothing.
 */
package unnamed;

import com.minedor.alarm.MainApplication;

public final class SpeechStateListener implements PermissionCallback {
    public final SpeechPermissionRunnable owner;

    public SpeechStateListener(SpeechPermissionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int state) {
        if (state == 0) {
            MainApplication.logDebug("SPEECH START");
            ColorFadeHost dialog = new ColorFadeHost(MainApplication.getCurrentActivity(), owner.activity.currentCard.getCard().N_ID);
            dialog.resultListener = new SpeechResultHandler(this);
            dialog.show();
        }
    }
}
