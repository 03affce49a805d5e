package unnamed;

import android.view.View;

import com.minedor.alarm.alarmclock.AlarmClockFullScreen;

/**
 * Snooze button of the alarm clock screen: snoozes the alarm and closes the screen, like back.
 */
public final class SnoozeClickListener implements View.OnClickListener {
    public final AlarmClockFullScreen screen;

    public SnoozeClickListener(AlarmClockFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.alarmClock.snooze();
        screen.finish();
    }
}
