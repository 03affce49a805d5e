/*
 * Works with files in the Google Drive app-data folder. connect must run first: it builds the
 * credential and the driveService field from the stored account name. Download, delete and list
 * each fetch the folder listing, newest first, through queryFileList, then match names while
 * ignoring case. Failures are shown as a toast and reported as false or as a partial result, never
 * rethrown.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DriveBackupHelper {
    public GoogleAccountCredential credential;
    public Drive driveService;
    public String accountName;

    /**
     * The text uses the exception's toString, so it holds both the class name and the message.
     */
    public static void showError(Exception ex){
        Utils.showToast("Google Drive Transfer: " + ex);
    }

    /**
     * Connect to Google Drive
     * @return true, if connection is established
     */
    public final boolean connect(){

        // When offline, it returns false before building anything, and any fields from an earlier
        // connect stay as they were.
        if (!Utils.isNetworkAvailable(MainApplication.getAppContext())) {
            Utils.showToast(StringIds.log_internet_connection_not_set);
            return false;
        }

        // Null when the preference "google_acc_drive" has never been set.
        accountName = MainApplication.getAppPreferences().getString("google_acc_drive", null);
        if(accountName == null){
            showError(new Exception("Connection failed. Account name unknow."));
            return false;
        }

        // Asks only for the scopes array and sets an exponential back-off on the credential.
        credential = GoogleAccountCredential.usingOAuth2(MainApplication.getAppContext(), Arrays.asList(scopes)).setBackOff(new ExponentialBackOff());
        credential.setSelectedAccountName(accountName);
        // Replaces any earlier service. The root URL comes from rootUrl(), so a custom setting
        // redirects every later request.
        driveService =
                new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                        .setRootUrl(rootUrl())
                        .setApplicationName("Reminders")
                        .build();

        return true;
    }

    /** The Drive server: Google's, unless the setting "drive_root_url" names another. */
    public static String rootUrl() {
        return MainApplication.getAppPreferences().getString("drive_root_url", Drive.DEFAULT_ROOT_URL);
    }

    public static final String[] scopes = {DriveScopes.DRIVE_APPDATA};

    public final boolean downloadFile(String fileName, String destFilePath){
        if(driveService == null){
            return false;
        }

        try {
            // getFiles can be null, and that case is handled below as an empty list.
            List<File> files = queryFileList().getFiles();

            for (File file : files == null ? Collections.<File>emptyList() : files) {
                // The listing is newest first, so when several names match, the newest file is the
                // one downloaded.
                if(!file.getName().equalsIgnoreCase(fileName))
                    continue;

                // try-with-resources closes the stream even when the download throws. A failed
                // download can leave an empty or partial file at destFilePath, and the method then
                // returns false through the catch.
                try (FileOutputStream os = new FileOutputStream(new java.io.File(destFilePath))) {
                    driveService.files().get(file.getId()).executeMediaAndDownloadTo(os);
                }
                return true;
            }
        }
        catch (Exception ex){
            showError(ex);
        }

        return false;
    }

    public final FileList queryFileList() throws IOException {
        return driveService.files().list()
                .setSpaces("appDataFolder")
                .setFields("files(id,name,size,modifiedTime)")
                .setOrderBy("modifiedTime desc")
                .execute();
    }

    public final boolean deleteFile(String fileName){
        try {
            List<File> files = queryFileList().getFiles();

            for (File file : files == null ? Collections.<File>emptyList() : files) {
                if (!file.getName().equalsIgnoreCase(fileName))
                    continue;
                // Only the first (newest) match is deleted. Older files with the same name stay.
                Drive.Files.Delete delete = driveService.files().delete(file.getId());
                delete.execute();
                return true;
            }
        }
        catch (Exception ex){
            showError(ex);
        }
        return false;
    }

    public final ArrayList<String> listFileNames(){
        ArrayList<String> result = new ArrayList<>();

        if(driveService == null){
            return result;
        }

        try {
            List<File> files = queryFileList().getFiles();

            for (File file : files == null ? Collections.<File>emptyList() : files) {
                String filename = file.getName();
                // Names containing ".card.", ".rem." or ".sync." are always left out of the list.
                if(filename.contains(".card.") || filename.contains(".rem.") || filename.contains(".sync."))
                    continue;

                // Holds at most 30 names: with 45 eligible files, the 30 newest are kept. Using
                // continue instead of break still walks the rest of the listing.
                if(result.size() >= 30)
                    continue;

                result.add(filename);
            }
        }
        catch (Exception ex){
            // On failure, the caller gets whatever names were collected before the exception.
            showError(ex);
        }

        return result;
    }
}
