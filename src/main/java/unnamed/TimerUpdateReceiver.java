/*
 * Refreshes the timers list when a timer-update broadcast arrives. It reloads each timer named in
 * the intent's ids extra from the database, swaps it into the fragment's list and redraws that
 * row. It then scrolls to the last item.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;

import java.util.ArrayList;

public final class TimerUpdateReceiver extends BroadcastReceiver {
    public final TimersFragment timerHost;

    public TimerUpdateReceiver(TimersFragment timerHost) {
        this.timerHost = timerHost;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action, or a current activity that is unavailable, ends handling here.
        if (!"com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE".equals(intent.getAction()) || MainApplication.isCurrentActivityUnavailable()) return;

        ArrayList<String> ids = intent.getStringArrayListExtra("ids");
        // A null or empty ids list does nothing, not even the scroll. A timer that is missing from
        // the database or not replaced in the list is skipped, but the scroll still runs.
        if (ids != null && !(ids.size() <= 0)) {
            for (String id : ids) {
                Tables.T_TIMER item = DatabaseHelper.getInstance().getItem(Tables.T_TIMER.class, id);
                if (item != null && timerHost.timers.replaceForID(item)) {
                    timerHost.adapter.notifyItemChanged(timerHost.timers.indexOf(item));
                }
            }
            timerHost.scrollToLast();
        }
    }

}
