/*
 * Cancels app notifications and, when a cancelled id is still listed as active, clears it by
 * briefly running this service in the foreground under that same id. cancelNotification queues
 * such ids in pendingIds and starts the service after a short timer. onCreate takes one queued id,
 * calls startForeground with a minimal notification under it, then stops itself. onDestroy removes
 * that notification with stopForeground(true), drops the id, and starts the service again while
 * ids remain. postNotification drops an id from the queue before posting, so a later service start
 * does not take over a freshly posted notification.
 */
package com.minedor.alarm.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationProxy extends Service {
	/**
	 * Id used by the running instance for startForeground. onDestroy removes this value from
	 * pendingIds, so it must stay unchanged between onCreate and onDestroy.
	 */
	private static Integer foregroundId = 0;
	private static Timer timer;
	private static final HashSet pendingIds = new HashSet<>();

	public static void cancelNotification(final Integer id){
		if (MainApplication.getAppContext() == null)
			return;
		final NotificationManager manager = ((NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE));
		manager.cancel(id);
		// Ids of zero or below are never queued. An id is queued only when it still appears in
		// getActiveNotifications right after cancel.
		if(id > 0 && MainApplication.isForegroundProxyEnabled()){
			boolean foregroundNotifications = false;
			final StatusBarNotification[] statusBarNotifications = manager.getActiveNotifications();
			for (StatusBarNotification statusBarNotification : statusBarNotifications)
				if (statusBarNotification.getId() == id) {
					foregroundNotifications = true;
					break;
				}
			if (!foregroundNotifications) return;
			MainApplication.log("Found foreground notification for id = " + id);
			// Each call cancels the previous timer, so rapid successive cancels lead to a single
			// service start about 99 ms after the last one, while every id stays queued.
			if (timer != null)
				try {
					timer.cancel();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			final Timer ownTimer = new Timer();
			timer = ownTimer;
			pendingIds.add(id);
			ownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling its own timer ends the timer thread after this single run.
					try { ownTimer.cancel(); }
					catch (Exception ex) { ex.printStackTrace(); }
					try{
						MainApplication.getAppContext().startForegroundService(new Intent(MainApplication.getAppContext(), NotificationProxy.class));
					}catch (Exception ex){
						MainApplication.log("Error application in background for id = " + String.valueOf(id));
					}
				}
			}, 99);
		}
	}

	public static void postNotification(final int id, final Notification notification) {
		if (MainApplication.getAppContext() == null)
			return;
		final NotificationManager manager = ((NotificationManager) MainApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE));
		// Removing the id first keeps a later service start from claiming this id and then
		// removing the notification posted here.
		pendingIds.remove(id);
		manager.notify(id, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Takes the first element in HashSet iteration order, which is arbitrary. With an empty
		// set the service just stops.
		if(pendingIds.size() > 0){
			if(pendingIds.iterator().hasNext())
				foregroundId = (Integer)pendingIds.iterator().next();
			if(foregroundId > 0) {
				MainApplication.log("Try cancel foreground notification id" + " " +
						" = " + foregroundId);
				Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_icon1_notification);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					builder.setChannelId("reminders_notification_lower");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
					builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
				try {
					// The three-argument startForeground needs API 29, and the channel id above is
					// set only from API 26, where channels exist.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						startForeground(foregroundId.intValue(), builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
					else
						startForeground(foregroundId.intValue(), builder.build());
					MainApplication.log("Successful remove foreground notification id" + " " + " = " + foregroundId);
				} catch (Exception ex) {
					MainApplication.log("Fallen remove foreground notification id" + " " + " = " + foregroundId + " " + ex.getMessage());
				}
			}
		}
		// stopSelf runs whether or not startForeground succeeded, and this leads to onDestroy.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		pendingIds.remove(foregroundId);
		// While ids remain queued, another service start handles the next one. The start is
		// attempted only from API 26, where startForegroundService exists.
		if (pendingIds.iterator().hasNext() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			if(MainApplication.getAppContext() == null) return;
			MainApplication.getAppContext().startForegroundService(new Intent(MainApplication.getAppContext(), NotificationProxy.class));
		}
	}
}
