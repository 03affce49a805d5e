/*
 * Turns geofence transition events from Google Play location services into reminder notifications.
 * onHandleIntent reads the event and looks up each triggering geofence's request id as a reminder
 * in the database. For each matching enter or exit reminder it either records the arrival and
 * saves it, or calls showReminderNotification. That method builds a custom RemoteViews
 * notification with open, info, done and transfer actions that target MainActivity or
 * TransferReciever. It applies sound, LED and colour choices from the shared settings and posts
 * the notification through NotificationProxy.
 */
package com.minedor.alarm.geolocation;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.notification.NotificationProxy;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Listener for geofence transition changes. Receives geofence transition events
 * from Location Services in the form of an Intent containing the transition type
 * and geofence id(s) that triggered the transition. Creates a notification as
 * the output.
 */
public class GeofenceTransitionsIntentService extends IntentService {
	public GeofenceTransitionsIntentService() {
		super(GeofenceTransitionsIntentService.class.getSimpleName());
	}

	/**
	 * A delay of zero attaches a cancel broadcast as the delete intent. Any other value posts no
	 * delete intent and removes the notification 30 seconds later. enoughAlerts false means this
	 * notification plays the sound and vibrates.
	 */
	public void showReminderNotification(T_REMINDER item, boolean enoughAlerts, int delay) {
		T_CARD card = T_CARD.getCard(item.N_CARD_ID);
		int icon = card != null ? Utils.translateIconId(card.N_IMAGE_ID) : 0;
		if (icon == 0)
			icon = R.drawable.ic_clock_gray_notification;

		Intent intent;
		intent = new Intent(this, MainActivity.class);
		intent.putExtra("reminder", Utils.classToBungle(item));
		intent.setAction(item.N_TITLE);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Every pending intent built here uses the reminder's notification id as its request code.
		// They are told apart by their action and target class.
		PendingIntent resultPendingIntent = Utils.getActivityPIntent(this, item.N_NOTIFICATION_ID, intent);

		PendingIntent resultPendingIntentDelete = null;
		if (delay == 0) {
			intent = new Intent(MainApplication.ACTION_CANCEL);
			intent.putExtra("reminder", Utils.classToBungle(item));
			intent.setClass(this, TransferReciever.class);
			resultPendingIntentDelete = Utils.getBroadcastPIntent(this, item.N_NOTIFICATION_ID, intent);
		}

		SharedPreferences settings = MainApplication.getSettings();
		String sound = settings.getString("location_sound", null);
		// A missing setting, or one equal to the localized default label, falls back to the
		// ringtone bundled in the app's raw resources.
		if (null == sound || sound.equals(getString(R.string.default_)))
			sound = "android.resource://com.minedor.alarm/raw/rington";
		Uri soundUri = Uri.parse(sound);

		intent = new Intent(MainApplication.ACTION_TRANSFER_HOUR);
		intent.setClass(this, TransferReciever.class);
		intent.putExtra("reminder", Utils.classToBungle(item));
		PendingIntent resultPendingIntentHour = Utils.getBroadcastPIntent(this, item.N_NOTIFICATION_ID, intent);

		intent = new Intent(MainApplication.ACTION_TRANSFER_TOMORROW);
		intent.setClass(this, TransferReciever.class);
		intent.putExtra("reminder", Utils.classToBungle(item));
		PendingIntent resultPendingIntentTomorrow = Utils.getBroadcastPIntent(this, item.N_NOTIFICATION_ID, intent);

		intent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
		intent.setClass(this, TransferReciever.class);
		intent.putExtra("reminder", Utils.classToBungle(item));
		PendingIntent resultPendingIntentDone = Utils.getBroadcastPIntent(this, item.N_NOTIFICATION_ID, intent);

		intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction(MainApplication.ACTION_INFO_REMINDER);
		intent.putExtra("reminder", Utils.classToBungle(item));

		PendingIntent resultPendingIntentInfo = Utils.getActivityPIntent(this, item.N_NOTIFICATION_ID, intent);

		RemoteViews view = new RemoteViews("com.minedor.alarm", R.layout.notification_view);
		view.setOnClickPendingIntent(R.id.check_view, resultPendingIntentDone);
		view.setOnClickPendingIntent(R.id.notification_view, resultPendingIntent);
		view.setOnClickPendingIntent(R.id.info_button, resultPendingIntentInfo);

		if (!item.N_IMPORTANT)
			view.setViewVisibility(R.id.important_text, View.GONE);
		else
			view.setViewVisibility(R.id.important_text, View.VISIBLE);

		int signalFrequency;
		int ledOnMS;
		int ledOffMS;
		signalFrequency = settings.getInt("led_frequency", 0);
		// The stored index picks the LED blink timing. For example, 2 gives 3000 ms on and 2000 ms
		// off. Index 3 and any unknown value give 1000 ms on and 300 ms off.
		switch (signalFrequency) {
			case 0:
				ledOnMS = 100;
				ledOffMS = 100;
				break;
			case 1:
				ledOnMS = 1000;
				ledOffMS = 1000;
				break;
			case 2:
				ledOnMS = 3000;
				ledOffMS = 2000;
				break;
			case 3:
			default:
				ledOnMS = 1000;
				ledOffMS = 300;
				break;
		}

		int ledARGB;
		int signalColor;
		signalColor = settings.getInt("led_color", 1);
		// Blue is used for index 1, for a missing setting and for any index outside 0 to 4.
		switch (signalColor) {
			case 0:
				ledARGB = Color.WHITE;
				break;
			case 1:
			default:
				ledARGB = Color.BLUE;
				break;
			case 2:
				ledARGB = Color.RED;
				break;
			case 3:
				ledARGB = Color.YELLOW;
				break;
			case 4:
				ledARGB = Color.GREEN;
				break;
		}

		// If the reminder has no card, a throwaway card with palette 1 supplies the text and
		// background colours.
		ColorPalette palet;
		if (null != card) {
			palet = new ColorPalette(card);
		} else {
			T_CARD dummy = new T_CARD();
			dummy.N_PALETTE = 1;
			palet = new ColorPalette(dummy);
		}
		view.setTextColor(R.id.title_view, palet.upperTextColor);
		view.setTextColor(R.id.date_view, palet.lowerTextColor);
		view.setInt(R.id.notification_view, "setBackgroundColor", palet.backgroundColor);

		view.setTextViewText(R.id.title_view, item.N_TITLE);
		view.setTextViewText(R.id.date_view, Utils.constructGeolocation(item));

		String title = getString(R.string.reminders);
		String ticker = item.N_TITLE;

		final int APP_SDK_VERSION = Build.VERSION.SDK_INT;
		Notification.Builder notificationCompatBuilder =
				new Notification.Builder(this)
						.setPriority(item.N_IMPORTANT ? Notification.PRIORITY_MAX : Notification.PRIORITY_DEFAULT)
						.setSmallIcon(icon)
						.setDefaults(0)
						.setLights(ledARGB, ledOnMS, ledOffMS)
						.setDeleteIntent(resultPendingIntentDelete)
						.setContent(view)
						.setContentTitle(title)
						.setContentText(ticker);
		notificationCompatBuilder.setGroup(String.valueOf(item.N_NOTIFICATION_ID));
		// Only the first matched reminder in an event gets sound and vibration. Later ones in the
		// same event keep default lights only, so several fences triggering together make one
		// sound.
		if (!enoughAlerts) {
			notificationCompatBuilder.setSound(soundUri);
			notificationCompatBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		} else
			notificationCompatBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

		Notification notif;
		Notification.WearableExtender wearableExtender = new Notification.WearableExtender();
		wearableExtender.addAction(new Notification.Action.Builder(
				R.drawable.ic_clock_gray_notification, getResources().getString(R.string.transfer_hour), resultPendingIntentHour).build());
		wearableExtender.addAction(new Notification.Action.Builder(
				R.drawable.ic_clock_gray_notification, getResources().getString(R.string.transfer_tomorrow), resultPendingIntentTomorrow).build());
		wearableExtender.addAction(new Notification.Action.Builder(
				R.drawable.ic_clock_gray_notification, getResources().getString(R.string.transfer_done), resultPendingIntentDone).build());
		notificationCompatBuilder.extend(wearableExtender);
		// From Android 8.0 a notification must name a channel. Older versions skip this call.
		if (APP_SDK_VERSION >= Build.VERSION_CODES.O)
			notificationCompatBuilder.setChannelId("reminders_notification_location");

		notif = notificationCompatBuilder.build();
		notif.ledARGB = ledARGB;
		// Flags are assigned rather than OR-ed, so the result holds only show-lights, plus ongoing
		// for important reminders.
		notif.flags = Notification.FLAG_SHOW_LIGHTS;
		if (item.N_IMPORTANT)
			notif.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
		notif.ledOnMS = ledOnMS;
		notif.ledOffMS = ledOffMS;
		// Clearing the default-lights bit lets the custom ledARGB and timing set above take effect
		// instead of the system default.
		notif.defaults &= ~Notification.DEFAULT_LIGHTS;

		NotificationProxy.postNotification(item.N_NOTIFICATION_ID, notif);
		// Only zero versus non-zero matters here. Any non-zero delay schedules the same 30000 ms
		// dismissal.
		if (delay != 0) {
			Timer timer = new Timer();
			timer.schedule(new ReminderDismissTask(timer, item.N_NOTIFICATION_ID), 30000);
		}
	}

	/**
	 * A one-shot task that removes the notification and then cancels its own Timer, so the timer
	 * thread does not linger.
	 */
	private class ReminderDismissTask extends TimerTask {
		private final int		notificationId;
		private final Timer	timer;

		public ReminderDismissTask(Timer timer, int notificationId) {
			super();
			this.notificationId = notificationId;
			this.timer = timer;
		}

		@Override
		public void run() {
			NotificationProxy.cancelNotification(notificationId);
			timer.cancel();
		}

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		T_REMINDER item;
		boolean enoughAlerts;

		// Sets the shared context if nothing has set it yet, before the database lookups below
		// run.
		if (MainApplication.getContext() == null)
			MainApplication.setContext(getApplicationContext());

		MainApplication.log("******************* GEOFENCE handle intent ***********************");
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		// On an error event the code only logs the error code, and no reminder is touched.
		if (geofencingEvent.hasError()) {
			MainApplication.log("GEOFENCE " + "Location Services error: " + geofencingEvent.getErrorCode());
		} else {
			int transition = geofencingEvent.getGeofenceTransition();
			// Enter events handle only reminders with geolocation type 0. The exit branch below
			// mirrors this for type 1.
			if (Geofence.GEOFENCE_TRANSITION_ENTER == transition) {
				MainApplication.log("GEOFENCE ENTER");

				enoughAlerts = false;
				for (Geofence fence : geofencingEvent.getTriggeringGeofences()) {
					item = DatabaseHelper.getInstance().getItem(T_REMINDER.class, fence.getRequestId());
					// A geofence id with no reminder, or a reminder that is done or marked for
					// removal, is skipped. Skipped items do not affect enoughAlerts.
					if (null != item && !item.N_DONE && !item.N_REMOVE_MARKER && item.N_GEOLOCATION_TYPE == 0) {
						// A reminder that has a time and N_PLACE_AND_TIME equal to 1 gets no
						// notification here. Only its arrival flag is set and saved.
						if (item.N_TIME != 0 && item.N_PLACE_AND_TIME == 1) {
							item.N_GEOLOCATION_ARRIVAL = true;
							item.save();
						} else {
							showReminderNotification(item, enoughAlerts, 0);
						}
						// Set after any matched reminder, including those that only record
						// arrival. So if the first match just saves arrival, a later notification
						// in the same event is silent.
						enoughAlerts = true;
					}
				}
			}
			if (Geofence.GEOFENCE_TRANSITION_EXIT == transition) {
				MainApplication.log("GEOFENCE EXIT");

				enoughAlerts = false;
				for (Geofence fence : geofencingEvent.getTriggeringGeofences()) {
					item = DatabaseHelper.getInstance().getItem(T_REMINDER.class, fence.getRequestId());
					// The same filters as the enter branch, but for geolocation type 1. These
					// reminders fire on leaving the area.
					if (null != item && !item.N_DONE && !item.N_REMOVE_MARKER && item.N_GEOLOCATION_TYPE == 1) {
						if (item.N_TIME != 0 && item.N_PLACE_AND_TIME == 1) {
							item.N_GEOLOCATION_ARRIVAL = true;
							item.save();
						} else {
							showReminderNotification(item, enoughAlerts, 0);
						}
						// As on entry, only the first matched reminder in the exit event can
						// sound.
						enoughAlerts = true;
					}
				}
			}
		}

	}
}
