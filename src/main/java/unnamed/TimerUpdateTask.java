/*
 * Repeating task run for TimersService. Each run reloads the active timers, decrements each one's
 * N_SECOND and saves it. For any timer that goes below zero, it pauses the timer, posts an alarm
 * notification with open, stop and full-screen actions, and plays its sound. Paused timers are
 * then dropped from the service's activeTimers and the IDs of all processed timers are broadcast.
 * Finally the service either cancels its updateTimer and stops itself when none remain, or
 * refreshes its foreground notification from the first remaining timer.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.timers.TimersFullScreen;
import com.minedor.alarm.timers.TimersReceiver;
import com.minedor.alarm.timers.TimersService;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.TimerTask;

public final class TimerUpdateTask extends TimerTask {
    public final TimersService timersService;

    public TimerUpdateTask(TimersService service) {
        timersService = service;
    }

    public void run() {
        // The service's list is replaced on every run, not updated in place, so anyone holding the
        // previous list sees none of this run's changes.
        timersService.activeTimers = Tables.T_TIMER.getActiveTimers();
        final Intent intent = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_UPDATE");
        ArrayList<String> ids = new ArrayList<String>();

        final ArrayList<Tables.T_TIMER> activeTimers = timersService.activeTimers;
        final int n = activeTimers.size();
        for (int i = 0; i < n; i++) {
            final Tables.T_TIMER timer = activeTimers.get(i);
            // The decrement comes before the test. A timer at 1 becomes 0 and keeps running. One
            // at 0 becomes -1, is clamped back to 0 and paused, so it fires one run after reaching
            // zero.
            if (--timer.N_SECOND < 0) {
                timer.N_PAUSED = true;
                timer.N_SECOND = 0;
                MainApplication.updateToolbarWidget();

                // Intents for the notification's content, its stop button and the full-screen view.
                Intent contentIntent = new Intent(timersService, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
                contentIntent.putExtra("timer", Utils.classToBungle(timer));
                contentIntent.setAction(MainApplication.ACTION_INFO_REMINDER);
                contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The timer's N_NOTIFICATION_ID is passed to each of the three PendingIntent
                // helpers and used again as the notify ID, tying all of them to this timer.
                PendingIntent pcontentIntent = Utils.getActivityPIntent(timersService, timer.N_NOTIFICATION_ID, contentIntent);

                Intent intentStopSound = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_STOP");
                // setClass returns the same Intent, so intentStopSound and stopIntentPlayer are
                // one object aimed at TimersReceiver.
                Intent stopIntentPlayer = intentStopSound.setClass(timersService.getApplicationContext(), TimersReceiver.class);
                stopIntentPlayer.putExtra("timer", Utils.classToBungle(timer));
                PendingIntent pdeleteIntent = Utils.getBroadcastPIntent(timersService, timer.N_NOTIFICATION_ID, stopIntentPlayer);

                Intent mainIntent = new Intent(timersService.getApplicationContext(), TimersFullScreen.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra("timer", Utils.classToBungle(timer));
                PendingIntent pfullScreenIntent = Utils.getActivityPIntent(timersService.getApplicationContext(), timer.N_NOTIFICATION_ID, mainIntent);

                NotificationManager notificationManager = (NotificationManager) timersService.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(timersService);

                builder.setSmallIcon(DrawableResources.ic_timers_notification)
                        .setOngoing(true)
                        .setContentIntent(pcontentIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setGroup("REMINDERS")
                        .setCategory(Notification.CATEGORY_ALARM)
                        .setVisibility(Notification.VISIBILITY_PUBLIC);

                boolean isDark = MainApplication.isDarkThemeActive();
                // From Android 12 on, the system night mode decides the colors instead of the
                // app's theme setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    isDark = MainApplication.isSystemNightModeDark();
                }

                RemoteViews rv;
                // From Android 12 the layout goes in a decorated custom view and the color is set
                // on the builder. Older versions paint the ripple_layout background inside the
                // layout itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    rv = new RemoteViews(timersService.getPackageName(), LayoutResources.timers_line_layout_notification31);
                    builder.setCustomContentView(rv);
                    builder.setStyle(new Notification.DecoratedCustomViewStyle());
                    NotificationHelper2.applyApi31Settings(builder);

                    builder.setColor(isDark ? 0xFF1C1C1E : 0xFFFFFFFF);
                } else {
                    rv = new RemoteViews(timersService.getPackageName(), LayoutResources.timers_line_layout_notification);
                    rv.setInt(ViewIds.ripple_layout, "setBackgroundColor", isDark ? 0xFF1C1C1E : 0xFFFFFFFF);
                    builder.setContent(rv);
                }



                // The preference counts as on when it has never been set.
                if (MainApplication.getAppPreferences().getBoolean("full_screen_notification", true)) {
                    builder.setFullScreenIntent(pfullScreenIntent, true);
                }

                rv.setInt(ViewIds.title_text, "setTextColor", isDark ? 0xFFF0B36F : 0xFF1E40AF);
                rv.setInt(ViewIds.timer_text, "setTextColor", isDark ? 0xFFF0B36F : 0xFF1E40AF);

                // play_button shows a stop icon and sends the stop broadcast to TimersReceiver.
                rv.setOnClickPendingIntent(ViewIds.play_button, pdeleteIntent);
                rv.setTextViewText(ViewIds.title_text, timer.N_TITLE);
                rv.setTextViewText(ViewIds.timer_text, "00:00");
                rv.setImageViewResource(ViewIds.play_button, DrawableResources.button_stop);

                builder.setCategory(Notification.CATEGORY_ALARM);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationHelper2.applyApi26Settings(builder);
                }

                notificationManager.notify(timer.N_NOTIFICATION_ID, builder.build());

                // TextUtils.isEmpty also treats null as empty. In that case the default alarm
                // ringtone URI is stored in N_SOUND before playing, and the save below persists
                // it.
                if (!TextUtils.isEmpty(timer.N_SOUND)) {
                    TimersService.playTimerSound(timer);
                }
                else {
                    timer.N_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
                    TimersService.playTimerSound(timer);
                }
            }
            // Every active timer is saved on each run, whether it expired or not, and its ID joins
            // the broadcast list.
            timer.saveAnyway();
            ids.add(timer.N_ID);
        }

        // Removal happens in a separate pass after the loop, because removing while walking by
        // index would skip the element after each one removed.
        final ElementArray<Tables.T_TIMER> toRemove = new ElementArray<Tables.T_TIMER>();
        final ArrayList<Tables.T_TIMER> allTimers = timersService.activeTimers;
        final int allTimersCount = allTimers.size();
        for (int i = 0; i < allTimersCount; i++) {
            final Tables.T_TIMER timer = allTimers.get(i);
            if (timer.N_PAUSED)
                toRemove.add(timer);
        }
        timersService.activeTimers.removeAll(toRemove);

        // ids includes the timers that expired this run, even though they were just removed from
        // activeTimers.
        intent.putStringArrayListExtra("ids", ids);
        timersService.sendBroadcast(intent);

        // With no timers left, the repeating task is cancelled and the service stops. Otherwise
        // the fixed foreground ID means the same notification is rebuilt from the first remaining
        // timer.
        if (timersService.activeTimers.isEmpty()) {
            timersService.updateTimer.cancel();
            timersService.stopSelf();
        }
        else {
            timersService.startForeground(154276401, timersService.buildNotification((Tables.T_TIMER) timersService.activeTimers.get(0)));
        }
    }
}
