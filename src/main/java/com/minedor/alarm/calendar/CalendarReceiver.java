package com.minedor.alarm.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.MainApplication;

/**
 * Calendar provider changes (PROVIDER_CHANGED on the calendar authority): re-imports the calendar
 * cards in the background, unless the change was the app's own write (selfChange).
 */
public class CalendarReceiver extends BroadcastReceiver {

    public static volatile boolean selfChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (selfChange) {
            selfChange = false;
            return;
        }
        if (MainApplication.getAppContext() == null) {
            MainApplication.initialize(context);
        }
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CalendarJob.syncCalendarCards();
                } catch (Exception e) {
                    MainApplication.logDebug("Calendar receiver failed: " + e);
                } finally {
                    result.finish();
                }
            }
        }).start();
    }
}
