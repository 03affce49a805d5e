/*
 * Handles the platform alarm-clock intents without showing any UI. For ACTION_SET_ALARM it turns
 * the requested hour, minute and message into a new important, non-repeating reminder on card "1".
 * It saves the reminder, broadcasts it and refreshes the widgets. For ACTION_SHOW_ALARMS it opens
 * ToolbarCategoryActivity, and every path ends in finish().
 */
package com.minedor.alarm.speech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.UUID;

import unnamed.PermissionRequestFragment;
import unnamed.StringIds;

public class AlarmApiCalls extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = null;
		// A null intent leaves action null, so neither branch matches and the activity only
		// finishes.
		if (intent != null) {
			action = intent.getAction();
		}
		if (AlarmClock.ACTION_SET_ALARM.equals(action)) {
			final String DEFAULT_MESSAGE = getString(StringIds.reminder);
			String message = DEFAULT_MESSAGE;
			int hour;
			int minutes = 0;

			// The hour is the one required extra; without it nothing is saved, and the early
			// return keeps the shared finish() at the end from running again.
			if (!intent.hasExtra(AlarmClock.EXTRA_HOUR)) {
				finish();
				return;
			}

			hour = intent.getIntExtra(AlarmClock.EXTRA_HOUR, 0);
			if (intent.hasExtra(AlarmClock.EXTRA_MINUTES)) {
				minutes = intent.getIntExtra(AlarmClock.EXTRA_MINUTES, 0);
			}

			// An extra that is present but null or empty also falls back to the default reminder
			// text.
			if (intent.hasExtra(AlarmClock.EXTRA_MESSAGE)) {
				message = intent.getStringExtra(AlarmClock.EXTRA_MESSAGE);
				if (TextUtils.isEmpty(message)) {
					message = DEFAULT_MESSAGE;
				}
			}

			Tables.T_REMINDER N = new Tables.T_REMINDER();
			N.N_ID = UUID.randomUUID().toString();
			N.N_TITLE = Utils.capitalize(message);
			N.N_RRULE = "never";
			N.N_IMPORTANT = true;
			N.N_CARD_ID = "1";
			N.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
			N.N_ORDER = Tables.T_REMINDER.getNextOrder();


			// Only hour and minute are replaced, so the date comes from now and seconds and
			// milliseconds keep their current values. A time already past today moves to tomorrow.
			Calendar calendar = Calendar.getInstance();

			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minutes);
			// Example: at 14:30 a request for 09:15 gives today at 09:15, which is earlier than
			// now, so the reminder lands at 09:15 tomorrow; a request for 16:00 stays today.
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			N.N_TIME = calendar.getTimeInMillis();

			N.save();
			// The saved reminder travels as a bundle under the "reminder" key, the same key
			// SubtaskActivity reads back with Utils.bungleToClass.
			Intent broadcast = Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
			broadcast.putExtra("reminder", Utils.classToBungle(N));
			sendBroadcast(broadcast);

			MainApplication.updateAllWidgets();
			PermissionRequestFragment.refresh();
		} else if (AlarmClock.ACTION_SHOW_ALARMS.equals(action)) {
			Intent intent1 = new Intent(this, ToolbarCategoryActivity.class);
			intent1.putExtra("taskToBack", true);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.putExtra("type", 0);
			startActivity(intent1);
		}
		finish();
	}
}
