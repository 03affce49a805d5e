package unnamed;

import com.minedor.alarm.MainApplication;

public final class SpeechStateListener implements PermissionCallback {
    public final SpeechInputController owner;

    public SpeechStateListener(SpeechInputController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSpeechState(int state) {
        // Only state 0 opens the dialog; other states are ignored.
        if (state == 0) {
            MainApplication.logDebug("SPEECH START");
            ColorFadeHost dialog = new ColorFadeHost(MainApplication.getCurrentActivity(), owner.host.currentList.N_ID);
            // The handler is attached before show() so it is in place once the dialog is visible.
            dialog.listener = new SpeechResultHandler(this);
            dialog.show();
        }
    }
}
