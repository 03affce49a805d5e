/*
 * Handles the alarm broadcast. onReceive rebuilds the alarm from the intent's "alarm" bundle and
 * checks it against the stored row. When the alarm is enabled and due, it posts a top-priority
 * notification with tap, snooze, transfer and full-screen intents, starts sound and vibration, and
 * saves the alarm as ringing. Sound state lives in three static fields shared by playAlarmSound
 * and stopAlarmSound, so a new alarm first stops the previous ringtone and timer.
 * showDelayedNotification posts a separate silent notice under the alarm's notification id plus
 * 999, which onReceive cancels by the same offset.
 */
package com.minedor.alarm.alarmclock;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables.T_ALARM_CLOCK;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ColorPalette;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.Timer;

import unnamed.AlarmPolicy;
import unnamed.ApiCompat2;
import unnamed.DrawableResources;
import unnamed.SliceCompat;
import unnamed.StringIds;
import unnamed.VolumeRestoreTask;

public class AlarmClockBroadcast extends BroadcastReceiver
{
	/**
	 * Static so that stopAlarmSound can reach the ringtone started by the last playAlarmSound from
	 * any caller; null when nothing is playing.
	 */
	public static Ringtone ringtone;
	/**
	 * Drives the VolumeRestoreTask every 500 ms while an alarm plays; cancelled and set to null by
	 * stopAlarmSound.
	 */
	public static Timer timer;
	/**
	 * Fetched once and reused across alarms; unlike the other two fields, stopAlarmSound never
	 * clears it.
	 */
	public static Vibrator vibrator;

	/**
	 * Posts an ongoing, silent notice that the alarm was delayed, with a single transfer action.
	 * The shown time is the alarm time plus 10*60*1000 ms, so an alarm at 07:00 shows 07:10. Its
	 * id is the alarm's notification id plus 999, so it can sit beside the ringing notification.
	 */
	public static void showDelayedNotification(T_ALARM_CLOCK tt)
	{
		// Returns quietly when the application context is not set yet, since every step below
		// needs it.
		if (MainApplication.getAppContext()==null)
			return;

		Context context = MainApplication.getAppContext();

		// When no "alarm_clock" card is stored, an unsaved card with palette 18 is used instead,
		// so the palette always has a source.
		T_CARD ci = DatabaseHelper.getInstance().getItem(T_CARD.class, "alarm_clock");
		if (ci == null)
		{
			ci = new T_CARD();
			ci.N_ID = "alarm_clock";
			ci.N_PALETTE = 18;
		}

		ColorPalette palette = new ColorPalette(ci);

		// The bundle carries the whole alarm, so TransferReciever can rebuild it from the intent.
		Bundle bBundle = Utils.classToBungle(tt);
		Intent	transferIntent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
		transferIntent.setClass(context, TransferReciever.class);
		transferIntent.putExtra("alarm", bBundle);
		PendingIntent transferPIntent = Utils.getBroadcastPIntent(context, tt.N_NOTIFICATION_ID, transferIntent);

		// Makes the action label red and bold; on API 28+ the app's bold font is added on top.
		SpannableString transferTitle = new SpannableString(MainApplication.getResourceString(StringIds.transfer_done));
		transferTitle.setSpan(new ForegroundColorSpan(0xffdc2626), 0, transferTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		transferTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, transferTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
			transferTitle.setSpan(SliceCompat.createTypefaceSpan(MainApplication.getFontBold()), 0, transferTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Sound, vibration and defaults are all cleared so the notice stays silent, matching the
		// silent channel set below on API 26+.
		Notification.Builder builder = new Notification.Builder(context)
				.setPriority(Notification.PRIORITY_MAX)
				.setSmallIcon(DrawableResources.ic_clock_gray_notification)
				.setOngoing(true)
				.setSound(null)
				.setVibrate(null)
				.setDefaults(0)
				.setContentTitle(tt.N_TITLE+" "+MainApplication.getResourceString(StringIds.delayed))
				.setContentText(Utils.getStringTime(tt.N_ALARM_TIME+10*60*1000));

		builder.setColor(palette.titleTextColor);
		builder.setGroup("REMINDERS");
		builder.addAction(0, transferTitle, transferPIntent);
		final String CATEGORY_ALARM = "alarm";
		builder.setCategory(CATEGORY_ALARM);
		builder.setVisibility(Notification.VISIBILITY_PUBLIC);

		// Repeats the transfer action for wearables.
		Notification.WearableExtender wearableExtender = new Notification.WearableExtender();
		Notification.Action transferAction = new Notification.Action.Builder(0, transferTitle, transferPIntent).build();
		wearableExtender.addAction(transferAction);
		builder.extend(wearableExtender);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
			builder.setChannelId("reminders_notification_silent");

		Notification n = builder.build();
		AlarmPolicy.showNotification(tt.N_NOTIFICATION_ID + 999, n);
	}

	/**
	 * Plays ac.N_SOUND on the notification stream, vibrates with the pattern below, and starts the
	 * 500 ms volume timer. Nothing plays if the context is missing or RingtoneManager returns no
	 * ringtone for the URI. onReceive fills N_SOUND with the default alarm URI when it is empty
	 * before calling this.
	 */
	public static void playAlarmSound(T_ALARM_CLOCK ac)
	{
		if (MainApplication.getAppContext()==null)
			return;

		Uri alert = Uri.parse(ac.N_SOUND);
		if (alert != null)
		{
			// Stops the previous ringtone and volume timer before their references are
			// overwritten, or they could no longer be stopped.
			if (ringtone != null || timer != null)
				stopAlarmSound();
			
			ringtone = RingtoneManager.getRingtone(MainApplication.getAppContext(), alert);
			if (ringtone != null)
			{
				MainApplication.logDebug("Start alarm playing...");
				

				final AudioManager audio = (AudioManager) MainApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
				// The volume before playback is read here and handed, with the alarm, to the timer
				// task started at the end.
				int oldVolume = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

				ringtone.setStreamType(AudioManager.STREAM_NOTIFICATION);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
					SliceCompat.prepareRingtone(ringtone);

				ringtone.play();

				// Wait 0 ms, vibrate 250, pause 250, vibrate 250; on pre-26 APIs the repeat index
				// -1 plays the pattern once.
				long[] pattern = { 0, 250, 250, 250 };
				if (vibrator == null) 
					vibrator = (Vibrator) MainApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);

				if (vibrator != null)
				{
					// Vibration errors are only printed, so they cannot keep the timer from being
					// started.
					try
					{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
							vibrator.vibrate(ApiCompat2.createWaveform(pattern));
						else
							vibrator.vibrate(pattern, -1);

					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				// First run after 500 ms, then every 500 ms until stopAlarmSound cancels it.
				timer = new Timer();
				timer.scheduleAtFixedRate(new VolumeRestoreTask(audio, oldVolume, ac), 500, 500);
				
			}
		}
	}
	/**
	 * Stops the ringtone and cancels the timer, each in its own try so a failure in one still lets
	 * the other run. It then nulls both fields so playAlarmSound sees an empty state. Repeated
	 * calls are harmless because of the null checks.
	 */
	public static void stopAlarmSound()
	{
		if (ringtone != null || timer != null)
			MainApplication.logDebug("Stop alarm paying");

		try
		{
			if (ringtone != null)
				ringtone.stop();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		ringtone = null;
		
		try
		{
			if (timer != null)
				timer.cancel();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		timer = null;
	}
	
	/**
	 * Initializes the application when the process was started only for this broadcast. It does
	 * nothing unless the intent has an "alarm" bundle. The stored row decides whether the alarm is
	 * still enabled, and the bundle's copy supplies the time, repeat days and sound.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(MainApplication.getAppContext()==null)
			MainApplication.initialize(context);

		MainApplication.logDebug("Alarm time!");
		

		Bundle aBundle = intent.getBundleExtra("alarm");

		if (aBundle != null)
		{
			T_ALARM_CLOCK tt = Utils.bungleToClass(T_ALARM_CLOCK.class, aBundle);
			
			// A deleted or disabled alarm only logs and reschedules the next alarm.
			T_ALARM_CLOCK tt_cur = DatabaseHelper.getInstance().getItem(T_ALARM_CLOCK.class, tt.N_ID);
			
			if (tt_cur != null && tt_cur.N_ENABLED)
			{
				// The time must have passed and the bundle's own flag must also be enabled;
				// otherwise nothing happens.
				if (tt.N_ALARM_TIME < System.currentTimeMillis() && tt.N_ENABLED)
				{
					// N_REPEAT holds Calendar day numbers as text, 1 for Sunday to 7 for Saturday.
					// For example, "246" on a Sunday lacks "1", so the time moves ahead one day,
					// is saved, the next alarm is queued, and nothing rings.
					if (!TextUtils.isEmpty(tt.N_REPEAT))
					{
						Calendar c = Calendar.getInstance();
						String weekDay = "" + c.get(Calendar.DAY_OF_WEEK);
						if (!tt.N_REPEAT.contains(weekDay)) // check day of week
						{
							// tomorrow adjust
							Calendar cNot = Calendar.getInstance();
							cNot.setTimeInMillis(tt.N_ALARM_TIME);
							cNot.add(Calendar.DATE, 1);
							tt.N_ALARM_TIME = cNot.getTimeInMillis();
							tt.insert();
							T_ALARM_CLOCK.setNextAlarmClock();
							return;
						}
					}
					
					// Queues the next alarm before this one starts ringing.
					T_ALARM_CLOCK.setNextAlarmClock();

					// A snoozed alarm that fires clears its snooze flag, is saved, and refreshes
					// the card.
					if (tt.N_SNOOZE)
					{
						tt.N_SNOOZE = false;
						tt.insert();
						T_ALARM_CLOCK.notifyCardUpdate();
					}

					// Removes any delayed notice that showDelayedNotification posted for this
					// alarm.
					AlarmPolicy.cancelNotification(tt.N_NOTIFICATION_ID + 999);
					
					Bundle bBundle = Utils.classToBungle(tt);
					T_CARD ci = DatabaseHelper.getInstance().getItem(T_CARD.class, "alarm_clock");
					if (ci == null)
					{
						ci = new T_CARD();
						ci.N_ID = "alarm_clock";
						ci.N_PALETTE = 18;
					}

					// Tapping opens the tablet or phone activity; CLEAR_TOP with SINGLE_TOP reuses
					// an existing instance instead of stacking a new one.
					Intent	clickIntent = new Intent(context, MainApplication.isTabletMode() ? TabletActivity.class : MainActivity.class);
					clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					clickIntent.setAction(MainApplication.ACTION_INFO_REMINDER);
					clickIntent.putExtra("alarm", bBundle);
					PendingIntent clickPIntent = Utils.getActivityPIntent(context, tt.N_NOTIFICATION_ID, clickIntent);

					Intent	transferIntent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
					transferIntent.setClass(context, TransferReciever.class);
					transferIntent.putExtra("alarm", bBundle);

					PendingIntent transferPIntent = Utils.getBroadcastPIntent(context, tt.N_NOTIFICATION_ID, transferIntent);

					// Snooze is sent as ACTION_TRANSFER_HOUR to the same TransferReciever as the
					// transfer action.
					Intent	snoozeIntent = new Intent(MainApplication.ACTION_TRANSFER_HOUR);
					snoozeIntent.setClass(context, TransferReciever.class);
					snoozeIntent.putExtra("alarm", bBundle);
					PendingIntent snoozePIntent = Utils.getBroadcastPIntent(context, tt.N_NOTIFICATION_ID, snoozeIntent);

					// NEW_TASK is needed because the activity starts from outside any task.
					Intent	fullScreenIntent = new Intent(context, AlarmClockFullScreen.class);
					fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fullScreenIntent.putExtra("alarm", bBundle);

					PendingIntent fullScreenPIntent = Utils.getActivityPIntent(context, tt.N_NOTIFICATION_ID, fullScreenIntent);

					ColorPalette palette = new ColorPalette(ci);

					Notification.Builder builder = new Notification.Builder(context)
							.setPriority(Notification.PRIORITY_MAX)
							.setSmallIcon(DrawableResources.ic_clock_gray_notification)
							.setOngoing(true)
							.setDefaults(0)
							.setContentTitle(tt.N_TITLE)
							.setContentText(Utils.getStringTime(tt.N_ALARM_TIME))
							.setContentIntent(clickPIntent);

					// The full-screen activity is attached unless the "full_screen_notification"
					// preference is off; it defaults to on.
					if (MainApplication.getAppPreferences().getBoolean("full_screen_notification", true))
					{
						builder.setFullScreenIntent(fullScreenPIntent, true);
					}

					builder.setColor(palette.titleTextColor);
					builder.setGroup("REMINDERS");

					SpannableString snoozeTitle = new SpannableString(MainApplication.getResourceString(StringIds.snooze));
					snoozeTitle.setSpan(new ForegroundColorSpan(0xff2563eb), 0, snoozeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					snoozeTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, snoozeTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					SpannableString transferTitle = new SpannableString(MainApplication.getResourceString(StringIds.transfer_done));
					transferTitle.setSpan(new ForegroundColorSpan(0xffdc2626), 0, transferTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					transferTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, transferTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					// Snooze (blue) comes before transfer (red) in the action row.
					builder.addAction(0, snoozeTitle, snoozePIntent);
					builder.addAction(0, transferTitle, transferPIntent);

					final String CATEGORY_ALARM = "alarm";

					builder.setCategory(CATEGORY_ALARM);
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);

					Notification.WearableExtender wearableExtender = new Notification.WearableExtender();
					// The wearable action uses the plain string, without the colored spans.
					Notification.Action transferAction = new Notification.Action.Builder(0, context.getResources().getString(StringIds.transfer_done), transferPIntent).build();
					wearableExtender.addAction(transferAction);
					builder.extend(wearableExtender);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
						builder.setChannelId("reminders_notification_alarm");

					// On API 28+ the notice is styled as a message: the sender is named after the
					// alarm time with a bell icon, and the alarm title is the text.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
					{
						Icon ic = Icon.createWithResource(context, DrawableResources.ic_bell);

						android.app.Person person = SliceCompat.newPersonBuilder().setIcon(ic).setName(Utils.getStringTime(tt.N_ALARM_TIME)).build();

						Notification.MessagingStyle messaging = SliceCompat.newMessagingStyle(person);
						Notification.MessagingStyle.Message msg = new Notification.MessagingStyle.Message
								(
										tt.N_TITLE,
										tt.N_ALARM_TIME,
										person
								);
						messaging.addMessage(msg);
						
						builder.setStyle(messaging);
					}
					// if no sound use default
					if (!TextUtils.isEmpty(tt.N_SOUND))
					{
						playAlarmSound(tt);
					}
					else
					{
						tt.N_SOUND =RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString();
						playAlarmSound(tt);
					}
					// Sound starts before the notification is posted. The alarm is then saved with
					// N_RINGING set, and the card and toolbar widget are refreshed.
					Notification n = builder.build();
					AlarmPolicy.showNotification(tt.N_NOTIFICATION_ID, n);
					
					tt.N_RINGING = true;

					tt.insert();
					T_ALARM_CLOCK.notifyCardUpdate();
					MainApplication.updateToolbarWidget();
				}
			}
			else
			{
				MainApplication.logDebug("Snooze ignore for disabled alarm");
				T_ALARM_CLOCK.setNextAlarmClock();
			}
		}
	}
}
