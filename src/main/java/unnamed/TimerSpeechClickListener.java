package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * Microphone button of the add row of the timers card: after the microphone permission, voice
 * input on the timers card (SwitchingCallback's default kind), which can create a timer from a
 * spoken phrase.
 */
public final class TimerSpeechClickListener implements View.OnClickListener {
    public final TimersAdapter adapter;
    public final Tables.T_TIMER timer;

    public TimerSpeechClickListener(TimersAdapter adapter, Tables.T_TIMER timer) {
        this.adapter = adapter;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        PermissionRequestFragment.request(MainApplication.getCurrentActivity(), "android.permission.RECORD_AUDIO", new SwitchingCallback(this, 1));
    }
}
