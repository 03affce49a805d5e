/*
 * Reacts to a permission result for the tablet activity: a result of 0 opens a ColorFadeHost
 * dialog for the selected card's id, and that dialog's result goes to a DialogCallback wrapping
 * this listener.
 */
package unnamed;

import com.minedor.alarm.tablet.TabletActivity;

public final class ConfirmDialogListener implements PermissionCallback {
    public final SpeechPermissionRunnable2 owner;

    public ConfirmDialogListener(SpeechPermissionRunnable2 speechPermissionRunnable2) {
        this.owner = speechPermissionRunnable2;
    }

    @Override
    public final void onResult(int i) {
        // Any non-zero result returns without showing a dialog.
        if (i != 0) {
            return;
        }
        TabletActivity tabletActivity = this.owner.activity;
        ColorFadeHost dialogColor = new ColorFadeHost(tabletActivity, tabletActivity.selectedCard.N_ID);
        dialogColor.resultListener = new DialogCallback(this);
        dialogColor.show();
    }
}
