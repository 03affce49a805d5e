/*
 * Runs when a reminder alarm fires and handles the reminders loaded by the executor. Each one is
 * shown as a notification, and the first one also in a floating view if that is enabled. Each
 * reminder is then advanced, marked as shown or re-armed, saved, and announced through UI refresh
 * broadcasts. Firebase sync stays disabled for the whole loop. Afterwards notifications, the badge
 * and the next alarm are refreshed.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.AsyncExecutor;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.notification.NotificationBroadcast;
import com.minedor.alarm.notification.RepetitionBroadcast;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;

public final class ReminderNotificationTask extends AsyncExecutor.ResultRunnable {
    /**
     * Compared with each reminder's N_TIME to tell the main firing apart from an early advance
     * notice.
     */
    public final long firedTime;
    public final NotificationBroadcast notificationBroadcast;

    public ReminderNotificationTask(NotificationBroadcast broadcast, long firedTime) {
        this.firedTime = firedTime;
        this.notificationBroadcast = broadcast;
    }

    @Override
    public final void run() {
        MainApplication.logDebug("NotificationBroadcast: Notification time!");
        MainApplication.disableFirebaseSync = true;
        boolean isDoNotDisturbActive = MainApplication.isDoNotDisturbActive();
        boolean todayTasks = MainApplication.getAppPreferences().getBoolean("today_tasks", false);
        ArrayList queryResult = (ElementArray) getResult();
        int size = queryResult.size();
        boolean floatingViewAllowed = true;
        // Starts as the Do Not Disturb state and is recomputed after every reminder from that
        // reminder's sound. Each reminder is therefore shown with a flag derived from the previous
        // one. For example, with Do Not Disturb off, a reminder whose sound ends in "silent" makes
        // the next reminder show with false.
        boolean notificationAllowed = isDoNotDisturbActive;
        for (int index = 0; index < size; index++) {
            Tables.T_REMINDER reminder = (Tables.T_REMINDER) queryResult.get(index);
            // The main branch runs once the fire time has reached N_TIME, or when no advance time
            // is set. For example, firing before N_TIME with N_BEFORE_TIME nonzero takes the
            // advance-notice branch.
            if (this.firedTime >= reminder.N_TIME || reminder.N_BEFORE_TIME == 0) {
                MainApplication.logDebug("NotificationBroadcast: Fired at " + reminder);
                // The flag is cleared after first use, so only the first due reminder of a batch
                // reaches the floating view.
                if (floatingViewAllowed && MainApplication.isFloatingViewEnabled()) {
                    ReminderFloatingView.getInstance().showReminder(reminder);
                    floatingViewAllowed = false;
                }
                // Only timed geolocation reminders with N_PLACE_AND_TIME of 0 have their geofence
                // removed here. It is re-added below once autorepeat has moved the time forward.
                boolean isGeolocationReminder = reminder.N_TIME != 0 && reminder.N_GEOLOCATION;
                boolean isSampleReminder = reminder.N_PLACE_AND_TIME == 0;

                if (isGeolocationReminder && isSampleReminder) {
                    Utils.removeGeofence(reminder);
                }

                // Repetition is scheduled, and reminder state advanced, only if showReminder
                // reports true.
                if (NotificationBroadcast.showReminder(this.notificationBroadcast.context, reminder, notificationAllowed, 0)) {
                    RepetitionBroadcast.scheduleRepetition(reminder);

                    if (reminder.N_AUTOREPEAT) {
                        // The next time comes from the reminder's rule, with its seconds then
                        // reset.
                        reminder.N_TIME = Utils.resetSecond(reminder.N_TIME = Utils.addRuleTime(reminder));
                        if (isGeolocationReminder && isSampleReminder) {
                            Utils.addGeofence(reminder, true);
                        }
                        Utils.testUntilTime(reminder);
                    } else {
                        reminder.N_SHOWED = true;
                        // With the today_tasks preference on, a show record is stored, but only
                        // for reminders that have an id.
                        if (todayTasks && reminder.N_ID != null) {
                            new Tables.T_SHOW_REMINDER(reminder.N_ID, reminder.N_NOTIFICATION_ID).insert();
                        }
                    }
                }
            } else {
                MainApplication.logDebug("NotificationBroadcast: Fired before " + reminder);
                // The advance notice uses N_BEFORE_ID as its notification id. The before-time is
                // updated only if the notice was shown.
                if (NotificationBroadcast.showReminder(this.notificationBroadcast.context, reminder, notificationAllowed, reminder.N_BEFORE_ID)) {
                    Utils.setReminderBeforeTime(reminder);
                }
            }
            // Saved whether or not anything was shown, so that changed fields persist.
            reminder.insert();
            // Every reminder sends four update broadcasts and refreshes all widgets, so a batch of
            // n reminders sends 4n broadcasts.
            Intent updateIntent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
            updateIntent.putExtra("reminder", Utils.classToBungle(reminder));
            MainApplication.getAppContext().sendBroadcast(updateIntent);
            Intent intent2 = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_SEARCH_UPDATE");
            MainApplication.getAppContext().sendBroadcast(intent2);
            Intent intent3 = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_SHEDULED_UPDATE");
            MainApplication.getAppContext().sendBroadcast(intent3);
            Intent intent4 = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_PLANNING_UPDATE");
            MainApplication.getAppContext().sendBroadcast(intent4);
            MainApplication.updateAllWidgets();
            if (!isDoNotDisturbActive && !TextUtils.isEmpty(reminder.N_SOUND_URL) && reminder.N_SOUND_URL.endsWith("silent")) {
                notificationAllowed = false;
            } else {
                notificationAllowed = true;
            }
        }
        // Runs once after the loop, after every reminder has been saved.
        NotificationHelper.refreshNotifications();
        MainApplication.updateAppBadge();
        Utils.setNextAlarmTime();
        MainApplication.disableFirebaseSync = false;
    }
}
