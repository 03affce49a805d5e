/*
 * Handles two timer broadcasts. PLAY looks up an active timer by its "id" extra and marks it
 * paused. STOP rebuilds the timer from its "timer" bundle, pauses it, resets it to its starting
 * seconds, cancels its notification and stops the sound. Both actions save the timer, broadcast
 * ACTION_NOTIFY_TIMER_UPDATE with its id in an "ids" list, and refresh the toolbar widget.
 */
package com.minedor.alarm.timers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public class TimersReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if ("com.minedor.alarm.ACTION_NOTIFY_TIMER_PLAY".equals(intent.getAction()))
        {
            String id = intent.getStringExtra("id");

            // An unknown id, or one that is no longer active, yields null and the broadcast is
            // ignored.
            Tables.T_TIMER timer = Tables.T_TIMER.getActiveTimers().getItemForId(id);
            if (null != timer)
            {
                timer.N_PAUSED = true;
                timer.saveAnyway();

                /// here notify view
                Intent intent4 = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE");
                ArrayList<String> tmp = new ArrayList<String>();
                tmp.add(timer.N_ID);
                intent4.putStringArrayListExtra("ids", tmp);
                context.sendBroadcast(intent4);

                MainApplication.updateToolbarWidget();
            }
        }
        else if ("com.minedor.alarm.ACTION_NOTIFY_TIMER_STOP".equals(intent.getAction()))
        {
            Tables.T_TIMER timer = Utils.bungleToClass(Tables.T_TIMER.class, intent.getBundleExtra("timer"));

            if (null != timer)
            {
                timer.N_PAUSED = true;
                // Restores the remaining seconds to the original duration, so the next start runs
                // the full time.
                timer.N_SECOND = timer.N_ORIGIN;
                timer.saveAnyway();

                /// here notify view
                Intent intent4 = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE");
                ArrayList<String> tmp = new ArrayList<String>();
                tmp.add(timer.N_ID);
                intent4.putStringArrayListExtra("ids", tmp);
                context.sendBroadcast(intent4);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancels using the notification id stored on the timer.
                notificationManager.cancel(timer.N_NOTIFICATION_ID);

                /// stop the sound
                TimersService.stopSound();
                TimersService.stopSound();

                MainApplication.updateToolbarWidget();
            }
        }
    }
}
