package unnamed;

import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.utils.Utils;

import java.io.File;

/**
 * Buttons of the memory-card archive screen: 0 writes an archive of the database now, 1 chooses
 * the archiving folder, 2 imports an .rdb file picked by the user (request 262), 3 (Done) closes
 * the screen.
 */
public final class ArchivingClickListener implements View.OnClickListener {
    public final SDCardDataArchivingActivity activity;
    public final int kind;

    public ArchivingClickListener(SDCardDataArchivingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                archiveNow();
                break;
            case 1:
                chooseFolder();
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.launchForResult(intent, 262);
                break;
            default:
                activity.doneButton.setTextColor(activity.getResources().getColor(ColorIds.gray));
                // The grey pressed colour shows for 50 ms before the screen slides out.
                activity.doneButton.postDelayed(new UiActionRunnable(this, 21), 50L);
                break;
        }
    }

    /**
     * Copies the database into the archiving folder as "<time in ms>.rdb", the name
     * BackupFileAdapter reads back as the archive date, and records it as the last archive.
     */
    public final void archiveNow() {
        File folder = MainApplication.getArchivingFolder();
        if (folder == null) {
            chooseFolder();
            return;
        }
        long time = Utils.resetSecond(System.currentTimeMillis());
        String database = activity.getFilesDir().getPath() + "/database.db";
        // The connection is closed so the file is not written while it is copied.
        DatabaseHelper.getInstance().closeConnection();
        try {
            Utils.copyFile(database, new File(folder, time + ".rdb").getPath());
            MainApplication.getAppPreferences().edit().putLong("sd_archiving", time).apply();
        } catch (Exception e) {
            Utils.showToast(e.getLocalizedMessage());
        }
        DatabaseHelper.getInstance().openConnection();
        activity.reloadArchives();
    }

    /** Opens the folder chooser; the chosen folder reaches SwitchingCallback.onFilePicked. */
    public final void chooseFolder() {
        if (activity.dialog != null && activity.dialog.isAdded()) {
            return;
        }
        FileChooserFragment chooser = FileChooserFragment.create(activity);
        if (chooser == null) {
            return;
        }
        chooser.listener = new SwitchingCallback(this, 0);
        activity.dialog = chooser;
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, chooser).commitAllowingStateLoss();
        chooser.root.post(new PostLayoutTask(chooser, 0));
    }
}
