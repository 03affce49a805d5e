package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Lists the .rdb archives in the archiving folder, newest name first (names are times in
 * milliseconds). No folder, or no readable storage, gives an empty list.
 */
public final class RdbFileListTask implements Callable<ArrayList<File>> {
    public final SDCardDataArchivingActivity activity;

    public RdbFileListTask(SDCardDataArchivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ArrayList<File> call() {
        ArrayList<File> found = new ArrayList<>();
        File folder = MainApplication.getArchivingFolder();
        if (folder == null || !MainApplication.isStorageAvailable()) {
            return found;
        }
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getAbsolutePath().endsWith("rdb")) {
                    found.add(file);
                }
            }
        }
        Collections.sort(found, (lhs, rhs) -> rhs.getName().compareTo(lhs.getName()));
        return found;
    }
}
