package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.preference.sdcard.SDCardDataArchivingActivity;
import com.minedor.alarm.utils.PopupWait;
import com.minedor.alarm.utils.Utils;

import java.util.concurrent.Callable;

/**
 * Answer to "restore the database?" on a memory-card archive row. On yes the archive (the row's
 * N_CARD_ID holds its path) is copied over files/database.db behind a wait popup; then the data
 * is brought to the current schema, the trash and pebble flags follow the restored cards, and the
 * app restarts on the restored data.
 */
public final class RestoreDialogListener implements OnButtonPressListener {
    public final BackupFileAdapter adapter;
    public final Tables.T_REMINDER reminder;

    public RestoreDialogListener(BackupFileAdapter adapter, Tables.T_REMINDER reminder) {
        this.adapter = adapter;
        this.reminder = reminder;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        final SDCardDataArchivingActivity activity = adapter.activity;
        final String archivePath = reminder.N_CARD_ID;
        // A newer version tells a late result that the screen has gone or started other work.
        final int version = ++activity.destroyVersion;
        if (activity.busyPopup != null) {
            activity.busyPopup.dismiss();
        }
        (activity.busyPopup = new PopupWait(activity)).showFrontOf(activity.archiveList);
        new AsyncExecutor<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String dataBasePath = activity.getFilesDir().getPath() + "/database.db";
                // Closed first, so the copy does not replace a file the connection still holds.
                DatabaseHelper.getInstance().closeConnection();
                Utils.copyFile(archivePath, dataBasePath);
                return true;
            }
        }).execute(new AsyncExecutor.ResultRunnable<Boolean>() {
            @Override
            public void run() {
                if (version != activity.destroyVersion || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (activity.busyPopup != null) {
                    activity.busyPopup.dismiss();
                    activity.busyPopup = null;
                }
                if (getException() != null) {
                    Utils.showToast(String.valueOf(getException().getLocalizedMessage()));
                    return;
                }
                DatabaseHelper.getInstance().updateDataBase();
                Tables.T_REMINDER.setShowedPast();
                SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
                editor.putBoolean("trash_card", Tables.T_CARD.getCard("5") != null);
                editor.putBoolean("pebble_card", Tables.T_CARD.getCard("pebble") != null);
                editor.apply();
                MainApplication.updateAllWidgets();
                Utils.restart(activity);
            }
        });
    }
}
