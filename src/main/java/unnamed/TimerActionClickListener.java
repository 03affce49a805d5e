package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.timers.TimersService;

/**
 * Reset/stop button of a timer row: puts the timer back to its full duration, paused; for a
 * finished timer it also silences it and removes its notification.
 */
public final class TimerActionClickListener implements View.OnClickListener {
    public final TimersAdapter adapter;
    public final TimerViewHolder holder;
    public final Tables.T_TIMER timer;

    public TimerActionClickListener(TimersAdapter adapter, TimerViewHolder holder, Tables.T_TIMER timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        if (timer == null) {
            return;
        }
        if (timer.N_SECOND == 0) {
            TimersService.stopSound();
            NotificationManager manager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(timer.N_NOTIFICATION_ID);
        }
        timer.N_SECOND = timer.N_ORIGIN;
        timer.N_PAUSED = true;
        timer.saveAnyway();
        adapter.notifyItemChanged(holder.getAdapterPosition());
        TimersFragment.updateTimersService();
        MainApplication.updateToolbarWidget();
    }
}
