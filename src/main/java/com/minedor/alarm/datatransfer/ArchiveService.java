/*
 * Started service that checks two stored preferences: if drive_connection equals 2 and more than
 * 86,400,000 ms have passed since last_archiving, it hands an ActionTask of kind 7 to
 * AppCallbacks.runWithPopup, and otherwise it stops itself at once. It offers no binding.
 */
package com.minedor.alarm.datatransfer;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import unnamed.ActionTask;
import unnamed.AppCallbacks;

public class ArchiveService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("com.minedor.alarm_preferences", 0);
        if (preferences.getInt("drive_connection", 0) == 2) {
            // Archive at most once a day
            if (preferences.getLong("last_archiving", 0) + 86400000L < System.currentTimeMillis())
                AppCallbacks.getInstance().runWithPopup(null, new ActionTask(this, 7));
            else stopSelf();
        } else stopSelf();
        // START_NOT_STICKY: the system does not restart the service on its own if it is killed.
        return START_NOT_STICKY;
    }
}
