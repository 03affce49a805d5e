package unnamed;

import java.util.concurrent.Callable;

/**
 * Background step of the Drive connection. Kind 3 makes one request to the app's Drive data with
 * the chosen account, which fails with UserRecoverableAuthIOException until the user has granted
 * access.
 */
public final class BackgroundTask implements Callable<Boolean> {
    public final GoogleDriveBackupTask manager;
    public final int kind;

    public BackgroundTask(GoogleDriveBackupTask manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Boolean call() throws Exception {
        if (manager.driveService == null) {
            return Boolean.FALSE;
        }
        manager.driveService.files().list().setSpaces("appDataFolder").setPageSize(1).execute();
        return Boolean.TRUE;
    }
}
