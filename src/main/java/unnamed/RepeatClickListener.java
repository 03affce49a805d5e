/*
 * Serves two screens through one click handler, chosen by the constructor used: exactly one of
 * screen and dialog is set. onClick checks dialog first; otherwise it acts on the finished timer
 * of the screen.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.timers.TimersFullScreen;
import com.minedor.alarm.timers.TimersService;
import com.minedor.alarm.utils.SpinnerItem;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

/**
 * Repeat button of the finished-timer screen: silences it, restarts the timer from its full
 * duration and closes the screen. In a ReminderDialog the repeat row opens RepeatDialog on the
 * dialog's reminder and shows the chosen rule once it closes.
 */
public final class RepeatClickListener implements View.OnClickListener {
    public final TimersFullScreen screen;
    public final ReminderDialog dialog;

    public RepeatClickListener(TimersFullScreen screen) {
        this.screen = screen;
        this.dialog = null;
    }

    public RepeatClickListener(ReminderDialog dialog) {
        this.screen = null;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            RepeatDialog repeatDialog = new RepeatDialog(dialog.getContext(), dialog.reminder);
            dialog.repeatDialog = repeatDialog;
            // The label is rebuilt from whatever N_RRULE holds when the repeat dialog closes,
            // whether or not it changed, so the row always matches the reminder.
            repeatDialog.setOnDismissListener(d -> {
                dialog.repeatItem = new SpinnerItem(dialog.reminder.N_RRULE, Utils.getRepeatName(dialog.reminder.N_RRULE));
                dialog.repeatValue.setText(dialog.repeatItem.name);
            });
            repeatDialog.show();
            return;
        }
        Tables.T_TIMER timer = screen.timer;
        TimersService.stopSound();
        NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // The timer's own notification is cancelled by its stored id.
        manager.cancel(timer.N_NOTIFICATION_ID);
        // The timer restarts from its full length, e.g. a 300-second timer is set back to 300
        // seconds and unpaused, then stored.
        timer.N_SECOND = timer.N_ORIGIN;
        timer.N_PAUSED = false;
        timer.saveAnyway();
        // The broadcast lists only this timer's id before the service is started to count it down
        // again.
        Intent update = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE");
        ArrayList<String> ids = new ArrayList<>();
        ids.add(timer.N_ID);
        update.putStringArrayListExtra("ids", ids);
        screen.sendBroadcast(update);
        MainApplication.startTimersService();
        MainApplication.updateToolbarWidget();
        screen.finish();
    }
}
