package unnamed;

import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

/**
 * Play/pause button of a timer row. On the add row (timer null) it opens the dialog for a new
 * timer; on a finished timer it stops the alarm like the action button.
 */
public final class TimerToggleClickListener implements View.OnClickListener {
    public final TimersAdapter adapter;
    public final TimerViewHolder holder;
    public final Tables.T_TIMER timer;

    public TimerToggleClickListener(TimersAdapter adapter, TimerViewHolder holder, Tables.T_TIMER timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        if (timer == null) {
            new TimerItemClickListener(adapter, holder, null).onClick(view);
            return;
        }
        if (timer.N_SECOND == 0) {
            new TimerActionClickListener(adapter, holder, timer).onClick(view);
            return;
        }
        timer.N_PAUSED = !timer.N_PAUSED;
        timer.saveAnyway();
        adapter.notifyItemChanged(holder.getAdapterPosition());
        TimersFragment.updateTimersService();
        MainApplication.updateToolbarWidget();
    }
}
