package unnamed;

import android.view.View;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;
import com.minedor.alarm.notification.TransferReciever;

/**
 * Done button of the alarm clock screen: dismisses the ringing alarm and closes the screen.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AlarmClockFullScreen screen;

    public DismissClickListener(AlarmClockFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        TransferReciever.dismissAlarm(screen.alarmClock);
        screen.finish();
    }
}
