package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.minedor.alarm.database.Tables;
import com.minedor.alarm.speech.SpeechActivity;

/**
 * Microphone button of the add row of the timers card: starts voice input, which can create a
 * timer from a spoken phrase.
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
        Context context = view.getContext();
        Intent intent = new Intent(context, SpeechActivity.class);
        intent.putExtra("toBackStack", true);
        context.startActivity(intent);
    }
}
