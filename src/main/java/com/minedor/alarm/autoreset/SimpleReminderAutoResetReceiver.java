package com.minedor.alarm.autoreset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minedor.alarm.MainApplication;

import unnamed.CardAutoResetHelper;

/**
 * Fires when a checklist card's auto-reset delay has run out (armed by AlarmAutoReset) and resets
 * the card's done reminders.
 */
public class SimpleReminderAutoResetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(context);
		}
		if (!"com.minedor.alarm.action.SIMPLE_AUTO_RESET".equals(intent.getAction())) {
			return;
		}
		String cardId = intent.getStringExtra("card_id");
		MainApplication.logDebug("Auto reset card " + cardId);
		CardAutoResetHelper.resetCard(cardId);
	}
}
