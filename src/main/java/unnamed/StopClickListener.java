package unnamed;

import android.content.Intent;
import android.view.View;

import com.minedor.alarm.timers.TimersFullScreen;
import com.minedor.alarm.timers.TimersReceiver;
import com.minedor.alarm.utils.Utils;

/**
 * Stop button of the finished-timer screen: stops the timer as its notification's stop action
 * does (reset, pause, silence) and closes the screen.
 */
public final class StopClickListener implements View.OnClickListener {
    public final TimersFullScreen screen;

    public StopClickListener(TimersFullScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_STOP");
        intent.setClass(screen, TimersReceiver.class);
        intent.putExtra("timer", Utils.classToBungle(screen.timer));
        screen.sendBroadcast(intent);
        screen.finish();
    }
}
