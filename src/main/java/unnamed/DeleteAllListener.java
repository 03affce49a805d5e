package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;

/**
 * Second confirmation of "delete all data". Confirming (-1) drops and recreates every table,
 * clears the reminder notifications and restarts the app.
 */
public final class DeleteAllListener implements OnButtonPressListener {
    public final SwitchingCallback callback;

    public DeleteAllListener(SwitchingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPressButton(QuestionDialog dialog, int which) {
        if (which != -1) {
            return;
        }
        DatabaseHelper.getInstance().createTables(true);
        NotificationHelper.cancelNotifications();
        MainApplication.updateAllWidgets();
        callback.restartAfterImport();
    }
}
