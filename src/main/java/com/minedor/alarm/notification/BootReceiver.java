package com.minedor.alarm.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.CardAutoResetHelper;
import unnamed.NotificationHelper;

/**
 * A reboot or an update of the app clears its alarms: this arms them again. Alarm clocks that
 * passed meanwhile move to their next day, the next reminder alarm and the lists' auto reset are
 * set, and the persistent list notification is posted again.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (MainApplication.getAppContext() == null) {
            MainApplication.initialize(context.getApplicationContext());
        }
        MainApplication.logDebug("Re-arm after " + intent.getAction());
        MainApplication.createNotificationChannels(context);
        Tables.T_ALARM_CLOCK.restore();
        Tables.T_ALARM_CLOCK.setNextAlarmClock();
        Utils.setNextAlarmTime();
        CardAutoResetHelper.resetDueCards();
        NotificationHelper.refreshNotifications();
    }
}
