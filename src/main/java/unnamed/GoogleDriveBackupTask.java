/*
 * Sync task for the Drive archiving screen whose constructor creates an OAuth2
 * GoogleAccountCredential for the activity, limited to the Drive app-data scope and retrying with
 * exponential back-off. driveService and accountName are mutable fields that the constructor
 * leaves null.
 */
package unnamed;

import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;

import java.util.Arrays;

public final class GoogleDriveBackupTask extends BaseSyncTask {
    public Drive driveService;
    public String accountName;
    public final GoogleAccountCredential credential;

    public GoogleDriveBackupTask(GoogleDriveArchivingActivity googleDriveArchivingActivity, GoogleDriveArchivingActivity googleDriveArchivingActivity2) {
        super(googleDriveArchivingActivity, googleDriveArchivingActivity2);
        this.credential = GoogleAccountCredential.usingOAuth2(googleDriveArchivingActivity, Arrays.asList("https://www.googleapis.com/auth/drive.appdata")).setBackOff(new ExponentialBackOff());
    }
}
