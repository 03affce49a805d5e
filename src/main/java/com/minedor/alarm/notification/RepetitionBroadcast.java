/*
 * Re-shows overdue reminders at a fixed interval set by the "reminder_alarm_repetition"
 * preference, in minutes. scheduleRepetition sets an exact wake-up alarm that many minutes ahead,
 * carrying the reminder id. When the alarm fires, onReceive reloads the reminder and, if it is
 * still pending and past its time, shows it again and schedules the next alarm. The chain ends
 * once the reminder is done, removed or not yet due, or once the preference becomes 0.
 */
package com.minedor.alarm.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

public class RepetitionBroadcast extends BroadcastReceiver {

    public static void scheduleRepetition( Tables.T_REMINDER reminder ) {
        if ( MainApplication.getAppContext() == null ) return;
        final int def = MainApplication.getAppContext() == null ? 0 : MainApplication.getPreferences().getInt("reminder_alarm_repetition", 0);

        if ( def == 0 ) return;

        // For a recurring reminder, no repeat is set when its next occurrence comes sooner than
        // one interval. With 10 minutes and the next occurrence 5 minutes away, 300 000 < 600 000,
        // so it returns.
        if ( !TextUtils.isEmpty(reminder.N_RRULE) && !MainApplication.R_NEVER.equals( reminder.N_RRULE) ){

            final long time = Utils.addRuleTime( reminder ) - System.currentTimeMillis();

            if ( time < ( def * 60000L ) ) {
                MainApplication.logDebug("Repetition: ignored " + reminder + " has rule time");
                return;
            }
        }

        final AlarmManager alarmManager = (AlarmManager) MainApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

        // Seconds of the current time are reset before adding the interval; with 5 minutes, 300
        // 000 ms is added to that rounded time.
        final long time = ( def * 60000L ) + Utils.resetSecond( System.currentTimeMillis() );

        MainApplication.logDebug("Repetition clock set to " + Utils.getStringDate( time ) );

        // The action includes the notification id, and the request code is the id plus 272, so
        // each reminder keeps its own repeat alarm and a new one replaces the previous alarm.
        final Intent i = new Intent( MainApplication.ACTION_SET_REMINDER_REPETITION + reminder.N_NOTIFICATION_ID );

        i.setClass( MainApplication.getAppContext(), RepetitionBroadcast.class );

        i.putExtra("reminderId", reminder.N_ID );

        final PendingIntent p = Utils.getBroadcastPIntent( MainApplication.getAppContext(), reminder.N_NOTIFICATION_ID + 272, i);

        try {
            // A failure to set the alarm is only logged, which ends the repeat chain.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, p);
        } catch (Exception e){
            MainApplication.logDebug( e.getMessage() );
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent ) {
        if ( MainApplication.getAppContext() == null ) MainApplication.initialize( context );

        MainApplication.logDebug( "Repetition time!" );

        if ( intent != null && intent.getStringExtra("reminderId") != null ){
            final String remId = intent.getStringExtra("reminderId");

            try {
                Tables.T_REMINDER reminder = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, remId);

                // Repeats only while the reminder exists, is not removed, is not done and its time
                // has already passed.
                if ( reminder != null && reminder.N_REMOVE_MARKER == false && reminder.N_DONE == false && reminder.N_TIME < System.currentTimeMillis() ){

                    // The preference is read again here, so setting it to 0 stops the chain at the
                    // next alarm.
                    int def = MainApplication.getAppContext() == null ? 0 : MainApplication.getPreferences().getInt( "reminder_alarm_repetition", 0 );

                    if ( def > 0 ){
                        NotificationBroadcast.showReminder( MainApplication.getAppContext(), reminder, false, 0);
                        scheduleRepetition( reminder );
                    }
                }
            } catch ( Exception e ){
                e.printStackTrace();
            }
        }
    }
}
