/*
 * Delivers an asynchronous archive listing to the archive screen that started it, Drive or memory
 * card. Each constructor fills one activity field and leaves the other null, and run branches on
 * which one is set. A result is applied only while its token still equals that screen's load
 * counter: the wait popup is then dismissed, the list replaced and the adapter notified. An error
 * is shown before the token check, so it appears even for a stale load.
 */
package unnamed;

import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;

import java.util.List;

/**
 * Shows the archives listed for the Drive or the memory-card archive screen. A result whose token
 * is no longer the screen's load counter belongs to an older load (or a closed screen) and is
 * dropped.
 */
public final class ArchiveListCallback extends AsyncExecutor.ResultRunnable {
    public final GoogleDriveArchivingActivity driveActivity;
    public final SDCardDataArchivingActivity sdActivity;
    /**
     * The screen's load counter value when this load began; run compares it with the current one.
     */
    public final int token;

    public ArchiveListCallback(GoogleDriveArchivingActivity activity, int token) {
        this.driveActivity = activity;
        this.sdActivity = null;
        this.token = token;
    }

    public ArchiveListCallback(SDCardDataArchivingActivity activity, int token) {
        this.driveActivity = null;
        this.sdActivity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        if (getException() != null) {
            DriveBackupHelper.showError(getException());
        }
        // A null or non-list result still clears the shown list, leaving it empty.
        List items = getResult() instanceof List ? (List) getResult() : null;
        if (driveActivity != null) {
            if (token != driveActivity.loadToken) {
                return;
            }
            if (driveActivity.waitPopup != null) {
                driveActivity.waitPopup.dismiss();
                driveActivity.waitPopup = null;
            }
            driveActivity.archiveItems.clear();
            if (items != null) {
                driveActivity.archiveItems.addAll(items);
            }
            driveActivity.archiveAdapter.notifyDataSetChanged();
            return;
        }
        if (token != sdActivity.loadVersion) {
            return;
        }
        if (sdActivity.loadingPopup != null) {
            sdActivity.loadingPopup.dismiss();
            sdActivity.loadingPopup = null;
        }
        sdActivity.archiveFiles.clear();
        if (items != null) {
            sdActivity.archiveFiles.addAll(items);
        }
        sdActivity.archiveAdapter.notifyDataSetChanged();
    }
}
