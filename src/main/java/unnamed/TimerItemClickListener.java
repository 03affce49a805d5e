package unnamed;

import android.view.View;

import com.minedor.alarm.database.Tables;

/**
 * Tap on a timer row (or the add row, timer null): opens the timer edit dialog for it.
 */
public final class TimerItemClickListener implements View.OnClickListener {
    public final TimersAdapter adapter;
    public final TimerViewHolder holder;
    public final Tables.T_TIMER timer;

    public TimerItemClickListener(TimersAdapter adapter, TimerViewHolder holder, Tables.T_TIMER timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        new TimerCompleteListener(this, timer, holder).onComplete();
    }
}
