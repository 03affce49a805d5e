/*
 * Lists backup file names from Drive for a background caller, returning an empty list when connect
 * fails. When the first listing is empty and retryOnEmpty is set, it first triggers a database
 * backup to Drive and then lists once more.
 */
package unnamed;

import com.minedor.alarm.preference.google.GoogleDriveArchivingActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DriveFileListCallable implements Callable {

    public final boolean retryOnEmpty;

    public DriveFileListCallable(boolean retryOnEmpty) {
        this.retryOnEmpty = retryOnEmpty;
    }


    @Override
    public Object call() {
        final int defValue = GoogleDriveArchivingActivity.DEFAULT_VALUE;
        final ArrayList list = new ArrayList();
        final DriveBackupHelper helper = new DriveBackupHelper();
        if (helper.connect()) {
            list.addAll(helper.listFileNames());
            // The second listing replaces the first and may itself still be empty.
            if (list.size() == 0 && retryOnEmpty) {
                AppCallbacks.getInstance().backupDatabaseToDrive();
                list.clear();
                list.addAll(helper.listFileNames());
            }
        }
        return list;
    }
}
