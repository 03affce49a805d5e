package com.minedor.alarm.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;

import java.util.UUID;

import unnamed.StringIds;

/**
 * Fills the missed calls card ("missed_call", shown once READ_PHONE_STATE is granted): a call that
 * rang and went idle without being answered becomes a reminder on the card, titled with the
 * caller's number (a tap dials it), or "Missed calls" when the number is withheld from the app (a
 * tap opens the call log's missed calls). A caller still listed undone is not added twice.
 */
public class MissedCallReceiver extends BroadcastReceiver {

	private static boolean ringing;
	private static String number;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(context.getApplicationContext());
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			ringing = true;
			String incoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (!TextUtils.isEmpty(incoming)) number = incoming;
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			ringing = false;
			number = null;
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && ringing) {
			String title = number != null ? number : context.getString(StringIds.missed_call);
			ringing = false;
			number = null;
			if (!MainApplication.getAppPreferences().getBoolean("missed_call", false)
					|| Tables.T_REMINDER.getMissedCallForTitle(title) != null) {
				return;
			}
			Tables.T_REMINDER reminder = new Tables.T_REMINDER(title);
			reminder.N_ID = UUID.randomUUID().toString();
			reminder.N_CARD_ID = "missed_call";
			reminder.N_NOTIFICATION_ID = Tables.T_REMINDER.getNotificationId();
			reminder.N_ORDER = Tables.T_REMINDER.getNextOrder();
			reminder.save();
			MainApplication.broadcastCardUpdate(Tables.T_CARD.getCard("missed_call"));
		}
	}
}
