/*
 * Deletes one timer when its row's trash button is tapped. It reads the row's position from the
 * holder, silences and unnotifies the timer, deletes its record, then updates the fragment's list,
 * the adapter, the counter, the timers service and the toolbar widget in that order.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.timers.TimersService;

/**
 * Trash button behind a timer row: deletes the timer, silencing it first if it is ringing.
 */
public final class TimerDeleteClickListener implements View.OnClickListener {
    public final TimersAdapter adapter;
    public final TimerViewHolder holder;
    public final Tables.T_TIMER timer;

    public TimerDeleteClickListener(TimersAdapter adapter, TimerViewHolder holder, Tables.T_TIMER timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.timer = timer;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // The add row has a null timer, and position -1 means the holder is no longer bound, so
        // neither case removes anything from the list.
        if (timer == null || position == -1) {
            return;
        }
        if (timer.N_SECOND == 0) {
            TimersService.stopSound();
        }
        NotificationManager manager = (NotificationManager) view.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(timer.N_NOTIFICATION_ID);
        timer.delete();
        TimersFragment fragment = adapter.owner;
        // The entry leaves the fragment's list before notifyItemRemoved, so the adapter's count
        // already matches.
        fragment.timers.remove(position);
        adapter.notifyItemRemoved(position);
        fragment.updateCounter();
        TimersFragment.updateTimersService();
        MainApplication.updateToolbarWidget();
    }
}
