/*
 * A foreground service for running timers, plus static helpers for the timer sound. onCreate loads
 * the active timers and stops itself if there are none. Otherwise it goes to the foreground with a
 * notification built from the first active timer and schedules a TimerUpdateTask every second.
 * buildNotification draws the title, remaining time and a play/pause button that broadcasts
 * ACTION_NOTIFY_TIMER_PLAY to TimersReceiver. The notification body opens the phone or tablet
 * activity. playTimerSound and stopSound share static ringtone, volume-timer and vibrator fields,
 * so a new sound first stops the previous one, and TimersReceiver can stop it without a service
 * instance.
 */
package com.minedor.alarm.timers;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.Utils;

import java.util.Timer;

import unnamed.ApiCompat2;
import unnamed.ApiHelper;
import unnamed.AttributeMappers;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.NotificationHelper2;
import unnamed.SliceCompat;
import unnamed.SoundQueue;
import unnamed.TimerUpdateTask;
import unnamed.ViewIds;
import unnamed.VolumeTimerTask;

public class TimersService extends Service
{
    public static Ringtone ringtone;
    public static Timer volumeTimer;
    public static Vibrator vibrator;

    /**
     * Per-instance tick timer, cancelled in onDestroy.
     */
    public Timer updateTimer;

    public ElementArray activeTimers;

    public static void playTimerSound(Tables.T_TIMER timer)
    {
        Context appContext = MainApplication.getAppContext();
        // No application context means no sound, vibration or volume task.
        if (null == appContext)
            return;

        Uri uri = Uri.parse(timer.N_SOUND);
        if (null == uri)
            return;

        // Any previous ringtone and volume timer are stopped first. The new ringtone then replaces
        // the reference.
        if (null != ringtone || null != volumeTimer)
        {
            stopSound();
        }

        ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), uri);
        if (null != ringtone)
        {
            MainApplication.logDebug("Start timer playing...");
            AudioManager mAudioManager = (AudioManager) MainApplication.getAppContext().getSystemService(AUDIO_SERVICE);

            // The ringtone plays on the notification stream. That stream's current volume is
            // recorded and handed to VolumeTimerTask.
            final int streamNotification = AudioManager.STREAM_NOTIFICATION;
            int originVolumeLevel = mAudioManager.getStreamVolume(streamNotification);

            ringtone.setStreamType(streamNotification);

            // Looping is requested only on API 28 and later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            {
                SliceCompat.enableLooping(ringtone);
            }
            ringtone.play();

            if (MainApplication.isSpeechReminderEnabled())
                new SoundQueue(MainApplication.getAppContext()).speak(timer.N_TITLE);

            /// vibrate phase
            long[] vibrationCycle = { 0, 250, 250, 250 };

            // The vibrator is looked up once and cached in the static field.
            if (null == vibrator)
                vibrator = (Vibrator) MainApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);

            if (null != vibrator)
                try
                {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                        vibrator.vibrate(ApiCompat2.createWaveform(vibrationCycle));
                    else
                        vibrator.vibrate(vibrationCycle, -1);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            /// end vibrate phase

            volumeTimer = new Timer();
            VolumeTimerTask aggregator = new VolumeTimerTask(mAudioManager, originVolumeLevel);
            // The first run is at 500 ms, then every 500 ms, with the audio manager and the
            // recorded volume.
            volumeTimer.scheduleAtFixedRate(aggregator, 500, 500);
        }
    }

    public static void stopSound()
    {
        if (null != ringtone || null != volumeTimer)
        {
            MainApplication.logDebug("Stop alarm paying");
        }

        // Each stop step has its own try block, and both fields are nulled either way. A failing
        // ringtone stop still cancels the volume timer, and a second call does nothing.
        try
        {
            if (null != ringtone)
                ringtone.stop();
        } catch (Exception ee)
        {
            ee.printStackTrace();
        }
        ringtone = null;

        try
        {
            if (null != volumeTimer)
                volumeTimer.cancel();
        } catch (Exception ee)
        {
            ee.printStackTrace();
        }
        volumeTimer = null;
    }

    public final Notification buildNotification(Tables.T_TIMER timer)
    {
        // Opening the notification delivers the timer bundle with ACTION_INFO_REMINDER. CLEAR_TOP
        // with SINGLE_TOP routes it to an existing activity instance when there is one.
        Intent resultIntent = new Intent(this, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
        resultIntent.putExtra("timer", Utils.classToBungle(timer));
        resultIntent.setAction(MainApplication.ACTION_INFO_REMINDER);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The timer's notification id is used as the request code for both pending intents.
        PendingIntent resultPendingIntent = Utils.getActivityPIntent(this, timer.N_NOTIFICATION_ID, resultIntent);

        // An explicit class makes the play broadcast go to TimersReceiver.
        Intent intent2 = new Intent("com.minedor.alarm.ACTION_NOTIFY_TIMER_PLAY");
        intent2.setClass(getApplicationContext(), TimersReceiver.class);
        intent2.putExtra("id", timer.N_ID);
        PendingIntent playPendingIntent = Utils.getBroadcastPIntent(this, timer.N_NOTIFICATION_ID, intent2);

        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(DrawableResources.ic_timers_notification);
        builder.setOngoing(true);
        builder.setContentIntent(resultPendingIntent);

        final RemoteViews simpleContentView;

        // On API 31 and later, the alternate layout sits inside the system's decorated style.
        // Older versions replace the whole content and paint the background colour directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            simpleContentView = new RemoteViews(getPackageName(), LayoutResources.timers_line_layout_notification31);

            builder.setCustomContentView(simpleContentView);
            builder.setStyle(new Notification.DecoratedCustomViewStyle());

            /// android 12+ last style
            NotificationHelper2.applyModernStyle(builder);

            builder.setColor(MainApplication.isDarkThemeActive() ? 0xFF1C1C1E : 0xFFFFFFFF);
        }
        else
        {
            simpleContentView = new RemoteViews(getPackageName(), LayoutResources.timers_line_layout_notification);

            simpleContentView.setInt(ViewIds.ripple_layout, "setBackgroundColor", MainApplication.isDarkThemeActive() ? 0xFF1C1C1E : 0xFFFFFFFF);

            builder.setContent(simpleContentView);
        }

        simpleContentView.setInt(ViewIds.title_text, "setTextColor", MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFF1E40AF);
        simpleContentView.setInt(ViewIds.timer_text, "setTextColor", MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFF1E40AF);

        simpleContentView.setOnClickPendingIntent(ViewIds.play_button, playPendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            ApiHelper.setForegroundBehavior(builder);
        }

        simpleContentView.setTextViewText(ViewIds.title_text, timer.N_TITLE);
        simpleContentView.setTextViewText(ViewIds.timer_text, Utils.convertSecondToString(timer.N_SECOND));

        // Shows a play icon while paused and a pause icon while running.
        simpleContentView.setImageViewResource(ViewIds.play_button, timer.N_PAUSED ? DrawableResources.button_play : DrawableResources.button_pause);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            NotificationHelper2.setChannel(builder);
        }

        Notification notification = builder.build();

        return notification;
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        // The service is started only, never bound.
        return null;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        if (null != updateTimer)
            updateTimer.cancel();

        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        MainApplication.logDebug("Timer service create");

        activeTimers = Tables.T_TIMER.getActiveTimers();
        // With nothing to track, the service stops before startForeground is ever called.
        if (activeTimers.isEmpty())
        {
            stopSelf();
            return;
        }

        // The notification shows only the first active timer.
        Tables.T_TIMER timer = (Tables.T_TIMER) activeTimers.get(0);

        try
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                AttributeMappers.startForegroundNotification(this, buildNotification(timer));
            else
                startForeground(154276401, buildNotification(timer));

            updateTimer = new Timer();
            TimerUpdateTask activationTask = new TimerUpdateTask(this);
            // Ticks every 1000 ms, starting 1 s after creation.
            updateTimer.scheduleAtFixedRate(activationTask, 1000, 1000);
        } catch (Exception ee)
        {
            // If foreground start or scheduling fails, the error is printed and no update task
            // runs.
            ee.printStackTrace();
            return;
        }
    }
}
