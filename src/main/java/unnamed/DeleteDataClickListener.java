package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

/**
 * Click handler for the settings screen's buttons, chosen by kind: 0 clears the search box,
 * 1 deletes all data after two questions, 2 is the "disable ads" purchase row, 3 moves every done
 * reminder to the trash, 4 picks a database file to load (request 262) and 5 (Done) closes the
 * screen.
 */
public final class DeleteDataClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;
    public TypeUtils billing;

    public DeleteDataClickListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.searchView.setText("");
                break;
            case 1:
                // The second question is asked by SwitchingCallback kind 12.
                new QuestionDialog(activity, StringIds.delete, new SwitchingCallback(this, 12)).show();
                break;
            case 2:
                // The disable-ads purchase: the store is connected and its product offered; a
                // purchase restarts the app (SwitchingCallback.restartAfterImport).
                billing = new TypeUtils(activity, new SwitchingCallback(this, 2));
                billing.connect(new ProductDetailsRequest(new BillingSession(billing)));
                break;
            case 3:
                Tables.T_REMINDER.moveAllDoneToTrash();
                activity.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE"));
                MainApplication.updateAllWidgets();
                break;
            case 4:
                // SwitchingCallback kind 14 opens the file picker once storage access is granted.
                PermissionRequestFragment.requestStoragePermissions(activity, new SwitchingCallback(this, 14));
                break;
            default:
                activity.closeSettings();
                break;
        }
    }
}
