/*
 * Handles a broadcast that postpones a reminder. It rebuilds the reminder from the "reminder"
 * extra bundle and schedules it. When a "transfer" bundle is also present, it computes a new time,
 * syncs calendar-backed reminders, saves the reminder and broadcasts the updated id, time and done
 * state. It then always cancels the reminder's notifications, tells card and search listeners to
 * refresh, and updates all widgets.
 */
package com.minedor.alarm.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import unnamed.AlarmScheduler;
import unnamed.CalendarHelper2;

public class TransferRecieverCustom extends BroadcastReceiver {
	public Context context;
	@Override
	public final void onReceive(Context ctx, Intent intent) {
		context = ctx;
		// A receiver can run in a fresh process where the application has not been set up, so it
		// is initialized from the receiver's context before any other MainApplication call.
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(ctx);
		}
		MainApplication.logDebug("Receive transfer " + intent.getAction());
		Tables.T_REMINDER pReminder = null;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			pReminder = Utils.bungleToClass(Tables.T_REMINDER.class, intent.getExtras().getBundle("reminder"));
			// With the "today_tasks" preference on, the reminder is also removed from the list of
			// shown reminders.
			if(MainApplication.getPrefs().getBoolean("today_tasks", false))
				MainApplication.deleteShownReminder(pReminder);
		}
		if (pReminder != null) {
			MainApplication.logDebug("Transfer receiver " + pReminder.N_TITLE);
			// Scheduling happens with the time the reminder arrived with, before any transfer
			// below changes N_TIME.
			AlarmScheduler.getInstance().scheduleReminder(pReminder);
			Tables.T_TRANSFER_TIME transfer = Utils.bungleToClass(Tables.T_TRANSFER_TIME.class, intent.getExtras().getBundle("transfer"));
			if(transfer != null){
				// Only the first postponement records the original time, because later ones find
				// N_ORIGIN_TIME already non-zero.
				if (Utils.hasRuleTime(pReminder)){
					if (pReminder.N_ORIGIN_TIME == 0)
						pReminder.N_ORIGIN_TIME = pReminder.N_TIME;
				}
				// N_EXTRACT_TIME selects a fixed target time from the transfer; otherwise the
				// transfer's add time is computed from the reminder's current time.
				if(transfer.N_EXTRACT_TIME)
					pReminder.N_TIME = transfer.getTransferExtractTime();
				else{
					long transferAddTime = transfer.getTransferAddTime(pReminder.N_TIME);
					// если новое время уже в прошлом, переносим от текущего момента
					if((transferAddTime < System.currentTimeMillis()) || MainApplication.isRescheduleFromCurrentTime())
						pReminder.N_TIME = transfer.getTransferAddTime(System.currentTimeMillis());
					else pReminder.N_TIME = transferAddTime;
				}
				// Only reminders on a calendar card with a non-zero time are pushed to the
				// calendar.
				if(MainApplication.isCalendarId(pReminder.N_CARD_ID))
					if(pReminder.N_TIME != 0)
						CalendarHelper2.syncReminderToCalendar(pReminder);
				// The reminder is saved before the update broadcast, which carries its saved id,
				// time and done state.
				pReminder.save();
				Intent intent2 = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_UPDATE_TIME");
				intent2.setAction("com.minedor.alarm.ACTION_NOTIFY_UPDATE_TIME");
				intent2.putExtra("id", pReminder.N_ID);
				intent2.putExtra("time", pReminder.N_TIME);
				intent2.putExtra("done", pReminder.N_DONE);
				context.sendBroadcast(intent2);
			}
			// This part runs whether or not a transfer was applied.
			MainApplication.cancelReminderNotifications(pReminder);
			intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
			// The original "reminder" bundle is forwarded unchanged, so it holds the values from
			// before the transfer. The bundle is non-null here because pReminder is only set when
			// the bundle exists.
			intent.putExtra("reminder", bundle.getBundle("reminder"));
			context.sendBroadcast(intent);

			intent = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_SEARCH_UPDATE");
			context.sendBroadcast(intent);
			
			MainApplication.updateAllWidgets();
		}
	}
}
