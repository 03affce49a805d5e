package unnamed;

import android.app.Activity;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

/**
 * Outcome of the Drive connection test (BackgroundTask kind 3). Success stores the connection (2)
 * and tells the screen it is connected; a missing grant asks the user (request 1, handled by
 * GoogleDriveArchivingActivity.onActivityResult); any other failure reports not connected.
 */
public final class DriveConnectedCallback extends AsyncExecutor.ResultRunnable {
    public final GoogleDriveBackupTask manager;

    public DriveConnectedCallback(GoogleDriveBackupTask manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        Startable startable = (Startable) manager.callback;
        Exception exception = getException();
        if (exception instanceof UserRecoverableAuthIOException) {
            ((Activity) manager.activity).startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 1);
            return;
        }
        if (exception != null || !Boolean.TRUE.equals(getResult())) {
            if (exception != null) {
                DriveBackupHelper.showError(exception);
            }
            startable.onDisconnected();
            return;
        }
        MainApplication.getAppPreferences().edit().putInt("drive_connection", 2).apply();
        startable.onConnected();
    }
}
