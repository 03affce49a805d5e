package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * While a ReminderDialog is open, a postpone made from the reminder's notification
 * (ACTION_NOTIFY_UPDATE_TIME with "id", "time" and "done") is carried into the dialog: its reminder
 * takes the new time and the wheels are filled again.
 */
public final class TimeUpdateReceiver extends BroadcastReceiver {
    public final ReminderDialog dialog;

    public TimeUpdateReceiver(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderDialog dialog = this.dialog;
        if (dialog.reminder == null || !TextUtils.equals(dialog.reminder.N_ID, intent.getStringExtra("id"))) {
            return;
        }
        dialog.reminder.N_TIME = intent.getLongExtra("time", dialog.reminder.N_TIME);
        dialog.reminder.N_DONE = intent.getBooleanExtra("done", dialog.reminder.N_DONE);
        dialog.populateWheels();
        dialog.wheelsReady = true;
        dialog.updateDateTimeLabel();
    }
}
