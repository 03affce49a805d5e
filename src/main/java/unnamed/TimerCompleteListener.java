/*
 * Completion callback that opens a TimerEditDialog on the current activity for the stored timer,
 * provided that activity is available. The dialog is stored on the adapter's owner before it is
 * shown. A null timer yields a true flag, which goes into a StateSnapshot together with this
 * listener and the view holder.
 */
package unnamed;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

public final class TimerCompleteListener implements CompletionListener {

    public final TimerViewHolder listener;
    public final TimerItemClickListener owner;
    public final Tables.T_TIMER timer;

    public TimerCompleteListener(TimerItemClickListener timerListPresenter, Tables.T_TIMER t_timer, TimerViewHolder timerViewHolder) {
        this.timer = t_timer;
        this.listener = timerViewHolder;
        this.owner = timerListPresenter;
    }

    @Override
    public final void onComplete() {
        TimersAdapter timersAdapter = this.owner.adapter;
        if (MainApplication.isCurrentActivityUnavailable()) {
            return;
        }
        Tables.T_TIMER t_timer = this.timer;
        boolean z = t_timer == null;
        timersAdapter.owner.listener = new TimerEditDialog(MainApplication.getCurrentActivity(), t_timer, new StateSnapshot(this, z, this.listener));
        timersAdapter.owner.listener.show();
    }
}
