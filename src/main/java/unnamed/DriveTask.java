package unnamed;

import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;

import java.util.concurrent.Callable;

/**
 * Background part of restoring a Drive archive (kind 2, the restore chosen on an archive row):
 * connects to Drive, closes the database and downloads the archive named title over
 * files/database.db. The result is null when Drive could not be connected, else whether the
 * download succeeded; GoogleDriveArchivingResultRunnable reloads the data on true.
 */
public final class DriveTask implements Callable<Boolean> {
    public final int kind;
    public final GoogleDriveArchivingActivity activity;
    public final String title;

    public DriveTask(int kind, GoogleDriveArchivingActivity activity, String title) {
        this.kind = kind;
        this.activity = activity;
        this.title = title;
    }

    @Override
    public Boolean call() {
        DriveBackupHelper helper = new DriveBackupHelper();
        if (!helper.connect()) {
            return null;
        }
        String dataBasePath = activity.getFilesDir().getPath() + "/database.db";
        // Closed first, so the download does not overwrite a file the connection still holds.
        DatabaseHelper.getInstance().closeConnection();
        return helper.downloadFile(title, dataBasePath);
    }
}
