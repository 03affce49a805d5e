package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

/**
 * Buttons of the timer edit dialog. The positive button stores the title and the duration set on
 * the wheels and starts the timer from its full duration; a zero duration is not stored. Both
 * buttons close the dialog.
 */
public final class TimerSaveClickListener implements View.OnClickListener {
    public final TimerEditDialog dialog;

    public TimerSaveClickListener(TimerEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TimerEditDialog dialog = this.dialog;
        Utils.hideSoftInput(dialog.titleView);
        if (view.getId() == ViewIds.positive_button) {
            int seconds = dialog.hourWheel.getCurrentItemPosition() * 3600
                    + dialog.minuteWheel.getCurrentItemPosition() * 60
                    + dialog.secondWheel.getCurrentItemPosition();
            if (seconds > 0) {
                Tables.T_TIMER timer = dialog.timer;
                String title = dialog.titleView.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    timer.N_TITLE = title;
                }
                timer.N_ORIGIN = seconds;
                timer.N_SECOND = seconds;
                timer.N_PAUSED = false;
                if (timer.N_NOTIFICATION_ID == 0) {
                    timer.N_NOTIFICATION_ID = Tables.T_TIMER.getNotificationId();
                }
                timer.saveAnyway();
                refreshList(timer);
                TimersFragment.updateTimersService();
                MainApplication.updateToolbarWidget();
            }
        }
        dialog.dismiss();
    }

    /** Shows the saved timer in the timers card: a new one is appended, an edited one redrawn. */
    private void refreshList(Tables.T_TIMER timer) {
        StateSnapshot snapshot = dialog.callback;
        if (snapshot == null) {
            return;
        }
        TimersFragment fragment = snapshot.owner.owner.adapter.owner;
        if (snapshot.active) {
            fragment.reloadTimers();
            fragment.adapter.notifyDataSetChanged();
            fragment.updateCounter();
            fragment.scrollToLast();
        } else {
            int position = snapshot.viewHolder.getAdapterPosition();
            if (position != -1) {
                fragment.timers.set(position, timer);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }
}
