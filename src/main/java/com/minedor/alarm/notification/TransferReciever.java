package com.minedor.alarm.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.AlarmPolicy;
import unnamed.AlarmScheduler;
import unnamed.CalendarHelper2;
import unnamed.CardAutoResetHelper;

/**
 * Handles the actions of the reminder, alarm clock and widget notifications: done, postpone by a
 * fixed time, stop repeating, swipe away and subtask done. With an "alarm" bundle, done dismisses
 * the ringing alarm clock and hour snoozes it.
 */
public class TransferReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(context);
		}
		String action = intent.getAction();
		MainApplication.logDebug("Receive transfer " + action);
		Bundle extras = intent.getExtras();
		if (action == null || extras == null) {
			return;
		}

		if (extras.getBundle("alarm") != null) {
			Tables.T_ALARM_CLOCK alarm = Utils.bungleToClass(Tables.T_ALARM_CLOCK.class, extras.getBundle("alarm"));
			if (alarm == null) return;
			if (MainApplication.ACTION_TRANSFER_HOUR.equals(action)) {
				alarm.snooze();
			} else if (MainApplication.ACTION_TRANSFER_DONE.equals(action)) {
				dismissAlarm(alarm);
			}
			return;
		}

		if (MainApplication.ACTION_TRANSFER_SUBTASK_DONE.equals(action)) {
			Tables.T_SUBTASK subtask = Utils.bungleToClass(Tables.T_SUBTASK.class, extras.getBundle("subtask"));
			if (subtask == null) return;
			subtask.N_DONE = true;
			subtask.save();
			Tables.T_REMINDER owner = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, subtask.N_REMINDER_ID);
			if (owner != null) {
				AlarmPolicy.cancel(owner.N_NOTIFICATION_ID + 10000 + subtask.N_ORDER * 1000);
				notifyChanged(context, owner);
			}
			return;
		}

		Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, extras.getBundle("reminder"));
		if (reminder == null) return;
		// The stored row is newer than the copy bundled when the notification was built.
		Tables.T_REMINDER stored = DatabaseHelper.getInstance().getItem(Tables.T_REMINDER.class, reminder.N_ID);
		if (stored != null) reminder = stored;
		if (MainApplication.getAppPreferences().getBoolean("today_tasks", false))
			MainApplication.deleteShownReminder(reminder);
		AlarmScheduler.getInstance().cancel(reminder);

		if (MainApplication.ACTION_TRANSFER_DONE.equals(action)) {
			reminder.N_DONE = true;
			Utils.onChangeReminder(reminder);
			CardAutoResetHelper.autoResetCard(reminder);
		} else if (MainApplication.ACTION_TRANSFER_STOP.equals(action)) {
			reminder.N_RRULE = MainApplication.R_NEVER;
			reminder.N_AUTOREPEAT = false;
			reminder.save();
		} else if (MainApplication.ACTION_TRANSFER_HOUR.equals(action)) {
			transfer(context, reminder, Tables.T_TRANSFER_TIME.TRANSFER_HOUR, 60 * 60000L);
		} else if (MainApplication.ACTION_TRANSFER_TOMORROW.equals(action)) {
			transfer(context, reminder, Tables.T_TRANSFER_TIME.TRANSFER_DAY, 24 * 60 * 60000L);
		} else if (MainApplication.ACTION_TRANSFER_FIVE_MINUTES.equals(action)) {
			transfer(context, reminder, Tables.T_TRANSFER_TIME.TRANSFER_MIN, 5 * 60000L);
		} else if (MainApplication.ACTION_TRANSFER_FIFTEEN_MINUTES.equals(action)) {
			transfer(context, reminder, Tables.T_TRANSFER_TIME.TRANSFER_MIN, 15 * 60000L);
		} else if (MainApplication.ACTION_CANCEL.equals(action)) {
			// Swiping the notification away: the "transfer_cancel" preference picks one of the
			// postpone times by position (guess); any other value (default 4) only dismisses.
			int choice = MainApplication.getAppPreferences().getInt("transfer_cancel", 4);
			ElementArray<Tables.T_TRANSFER_TIME> times = Tables.T_TRANSFER_TIME.getAllTransferTime();
			if (choice >= 0 && choice < times.size()) {
				Tables.T_TRANSFER_TIME time = times.get(choice);
				transfer(context, reminder, time.N_TYPE, time.N_TIME);
			}
		} else {
			return;
		}
		MainApplication.cancelReminderNotifications(reminder);
		notifyChanged(context, reminder);
	}

	/**
	 * Moves the reminder by a postpone time the same way TransferRecieverCustom does, then saves
	 * it and announces the new time.
	 */
	private static void transfer(Context context, Tables.T_REMINDER reminder, int type, long amount) {
		Tables.T_TRANSFER_TIME transfer = new Tables.T_TRANSFER_TIME();
		transfer.N_TYPE = type;
		transfer.N_TIME = amount;
		if (Utils.hasRuleTime(reminder) && reminder.N_ORIGIN_TIME == 0)
			reminder.N_ORIGIN_TIME = reminder.N_TIME;
		long transferAddTime = transfer.getTransferAddTime(reminder.N_TIME);
		if (transferAddTime < System.currentTimeMillis() || MainApplication.isRescheduleFromCurrentTime())
			reminder.N_TIME = transfer.getTransferAddTime(System.currentTimeMillis());
		else reminder.N_TIME = transferAddTime;
		if (MainApplication.isCalendarId(reminder.N_CARD_ID) && reminder.N_TIME != 0)
			CalendarHelper2.syncReminderToCalendar(reminder);
		reminder.save();
		Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_UPDATE_TIME");
		intent.putExtra("id", reminder.N_ID);
		intent.putExtra("time", reminder.N_TIME);
		intent.putExtra("done", reminder.N_DONE);
		context.sendBroadcast(intent);
	}

	private static void notifyChanged(Context context, Tables.T_REMINDER reminder) {
		Intent intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
		intent.putExtra("reminder", Utils.classToBungle(reminder));
		context.sendBroadcast(intent);
		context.sendBroadcast(Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_SEARCH_UPDATE"));
		MainApplication.updateAllWidgets();
	}

	/**
	 * Dismisses a ringing alarm clock: stops its sound, removes its notifications and any snooze,
	 * moves it on to its next time and arms the next alarm.
	 */
	public static void dismissAlarm(Tables.T_ALARM_CLOCK alarm) {
		Tables.T_ALARM_CLOCK stored = DatabaseHelper.getInstance().getItem(Tables.T_ALARM_CLOCK.class, alarm.N_ID);
		if (stored != null) alarm = stored;
		alarm.N_RINGING = false;
		alarm.N_SNOOZE = false;
		alarm.shedule();
	}
}
