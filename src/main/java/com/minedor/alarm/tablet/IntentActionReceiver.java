/*
 * Receives broadcasts for the tablet screen and turns each action string into changes on the
 * owning TabletActivity's card fragments, card adapter and stored cards. Settings changes switch
 * notifications on or off. New-card and card-update intents carry bundled T_CARD or T_REMINDER
 * objects, which are converted with Utils.bungleToClass and pushed into the matching fragment. The
 * paired show and hide actions either create or un-hide a card under a fixed id and display it, or
 * remove it. Every branch works on the activity's fragment list, cardAdapter and cardFragment, so
 * those must be set up before a broadcast arrives.
 */
package com.minedor.alarm.tablet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.alarmclock.AlarmClockBroadcast;
import com.minedor.alarm.database.DatabaseHelper;
import com.minedor.alarm.database.Tables.A_OBJECT;
import com.minedor.alarm.database.Tables.T_CARD;
import com.minedor.alarm.database.Tables.T_REMINDER;
import com.minedor.alarm.utils.Utils;

import unnamed.NotificationHelper;
import unnamed.PickerUtils;
import unnamed.StringIds;
import unnamed.BaseCardFragment;

/**
 * Keeps no state of its own beyond the activity reference passed to the constructor; every branch
 * reads and changes that activity.
 */
public class IntentActionReceiver extends BroadcastReceiver
{
	
	/**
	 * Owner whose getFragmentList(), cardAdapter, cardFragment, deleteCard and refreshAndShowCard
	 * are used by the branches below.
	 */
	public final TabletActivity activity;
	
	
	public IntentActionReceiver(TabletActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Dispatches through one if/else chain, so the first matching action wins and an unmatched
	 * action does nothing. The first two tests call equals on intent.getAction(), while the later
	 * ones call equals on the literal.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Read once, but only the new-card and cards-update branches use it, and both check it for
		// null first.
		Bundle bundle = intent.getExtras();
		if(
			intent.getAction().equals(MainApplication.ACTION_SETTINGS_CHANGE)
		){
			// The preference defaults to false, so when "show_widget" has never been set,
			// notifications are cancelled.
			if(MainApplication.getAppPreferences().getBoolean("show_widget", false))
			{
				NotificationHelper.refreshNotifications();
			}
			else
			{
				NotificationHelper.cancelNotifications();
			}
		}
		else if(intent.getAction().equals(MainApplication.ACTION_NEW_CARD))
		{
			if(bundle != null)
			{
				// The "card" extra is a nested Bundle converted to a T_CARD; if the conversion
				// yields null, nothing is shown.
				T_CARD card = Utils.bungleToClass(
					T_CARD.class, 
					bundle.getBundle("card")
				);
				if(card != null)
				{
					activity.refreshAndShowCard(card);
				}
			}
		}
		else if("com.minedor.alarm.ACTION_NOTIFY_SHEDULED_UPDATE".equals(intent.getAction())){
			// Refreshes only the first fragment whose card id is "sheduled". The adapter is
			// refreshed whether or not such a fragment was found.
			for(Object f : this.activity.getFragmentList()){
				BaseCardFragment card = (BaseCardFragment) f;
				if(card.getCard().N_ID.equals("sheduled")){
					card.showContent();
					break;
				}
			}
			this.activity.cardAdapter.refresh();
		}
		else if("com.minedor.alarm.ACTION_NOTIFY_PLANNING_UPDATE".equals(intent.getAction())){
			for(Object f : this.activity.getFragmentList()){
				BaseCardFragment card = (BaseCardFragment) f;
				if(card.getCard().N_ID.equals("planning")){
					card.showContent();
					break;
				}
			}
			this.activity.cardAdapter.refresh();
		}
		else if("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE".equals(intent.getAction()))
		{
			if(bundle != null)
			{
				// A convertible "reminder" entry takes precedence. Only the fragment whose card id
				// equals the reminder's N_CARD_ID is refreshed, and any "card" entry is then
				// ignored.
				T_REMINDER reminder = Utils.bungleToClass(
					T_REMINDER.class, 
					intent.getExtras().getBundle("reminder")
				);
				if(reminder != null)
				{
					for(Object fragment : this.activity.getFragmentList())
					{
						BaseCardFragment card = (BaseCardFragment)fragment;
						if(card.getCard().N_ID.equals(reminder.N_CARD_ID))
						{
							card.showContent();
							break;
						}
					}
				}
				else
				{
					// Fallback when the bundle holds no convertible reminder: the update is
					// treated as a whole card.
					T_CARD card = Utils.bungleToClass(
						T_CARD.class, 
						intent.getExtras().getBundle("card")
					);
					if(card != null)
					{
						// Looks for a fragment that already shows a card with the same id. When
						// one is found, the branch ends in a return, so the code after this loop
						// runs only for cards that have no fragment yet.
						for(Object fragment : this.activity.getFragmentList()){
							BaseCardFragment f = (BaseCardFragment) fragment;
							if(f.getCard().N_ID.equals(card.N_ID)){
								if(card.N_REMOVE_MARKER){
									// check the stored state of the card before dropping its fragment
									card = DatabaseHelper.getInstance().getItem(
										T_CARD.class, card.N_ID);
									// The fragment is deleted only when the stored row exists and
									// its own N_REMOVE_MARKER is false. If the card is missing
									// from the database, the fragment is left in place.
									if(card != null && !card.N_REMOVE_MARKER){
										this.activity.deleteCard(f);
									}
								}else{
									// The fragment always receives the new card object. The swipe,
									// edit and re-show steps below skip the fragment the activity
									// currently shows, so that one is only given the new data.
									f.setCard(card);
									if(activity.cardFragment != f){
										// A null N_PASSCODE turns both swipe and editing off; any
										// non-null value turns both on.
										if(card.N_PASSCODE == null){
											f.setSwipeEnabled(false);
											f.setEditable(false);
										}
										else
										{
											f.setSwipeEnabled(true);
											f.setEditable(true);
										}
										if (!card.N_HIDE)
										{
											this.activity.refreshAndShowCard(card);
										}
									}
								}
								// Stops after the first matching fragment, so the fallback below
								// cannot show a second copy of the same card.
								return;
							}
						}
						// Reached only when no fragment holds this id. For example, an update for
						// a card with no open fragment is shown, unless it arrives already marked
						// for removal.
						if(!card.N_REMOVE_MARKER){
							this.activity.refreshAndShowCard(card);
						}
					}
				}
			}
		}
		else if("com.minedor.alarm.ACTION_HIDE_MICROPHONE".equals(intent.getAction())
			|| "com.minedor.alarm.ACTION_SHOW_MICROPHONE".equals(intent.getAction())
			|| "com.minedor.alarm.ACTION_SHOW_TOTALS".equals(intent.getAction()))
		{
			// These three actions refresh the content of every fragment and leave the cards
			// themselves unchanged.
			for(Object f : this.activity.getFragmentList())
			{
				BaseCardFragment card = (BaseCardFragment) f;
				card.showContent();
			}
		}
		else if("com.minedor.alarm.ACTION_NOTIFY_PEBBLE_DELETE_DONE".equals(intent.getAction()))
		{
			// Done reminders under "pebble" are removed before the fragments re-read their
			// content, so both the "pebble" and "sheduled" fragments reflect the removal. There is
			// no break, so both are refreshed.
			T_REMINDER.removeDoneReminders("pebble");
			for(Object f : this.activity.getFragmentList())
			{
				BaseCardFragment card = (BaseCardFragment) f;
				String cardId = card.getCard().N_ID;
				if(cardId.equals("pebble") || cardId.equals("sheduled"))
				{
					card.showContent();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_BIRTHDAYS".equals(intent.getAction()))
		{
			// Show pattern, repeated by the later SHOW actions with their own ids. The adapter is
			// searched for the fixed id; if it is missing, a new T_CARD is built with its order
			// taken from T_CARD.getNextOrder(). If it is found, only its hidden and removal flags
			// are cleared. insert() runs in both cases, so it also serves to save an existing
			// card. The card is then shown.
			T_CARD card = this.activity.cardAdapter.findCard("4");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "4";
				card.N_TITLE = this.activity.getResources().getString(StringIds.birthdays_card);
				card.N_COLOR = -274456;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 258;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.N_DEFAULT_BEFORE_TIME = 86400000L;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_BIRTHDAYS".equals(intent.getAction()))
		{
			// Hide pattern, repeated by the later HIDE actions. Nothing happens when the adapter
			// has no card with this id. If the currently shown fragment holds the card, deleteCard
			// is run on that fragment; otherwise the object is removed and the adapter refreshed.
			A_OBJECT card = this.activity.cardAdapter.findCard("4");
			if(card != null)
			{
				// Reminders under id "4" are deleted before the card itself goes.
				T_REMINDER.deleteReminders("4");
				if("4".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_CALENDAR".equals(intent.getAction()))
		{
			// The card id is derived from calendarId through MainApplication.getCalendarKey. The
			// calendar name is used only as the title of a newly created card.
			String calendarId = intent.getStringExtra("calendarId");
			String name = intent.getStringExtra("calendarName");
			T_CARD card = this.activity.cardAdapter.findCard(MainApplication.getCalendarKey(calendarId));
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = MainApplication.getCalendarKey(calendarId);
				card.N_TITLE = name;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 262;
				card.N_PALETTE = 6;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				// N_CALENDAR_ID is set only when the card is created; an existing card keeps its
				// stored value.
				card.N_CALENDAR_ID = calendarId;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_CALENDAR".equals(intent.getAction()))
		{
			String calendarId = intent.getStringExtra("calendarId");
			A_OBJECT card = this.activity.cardAdapter.findCard(MainApplication.getCalendarKey(calendarId));
			if(card != null)
			{
				// Like the "4" card, a calendar card has its reminders deleted under the derived
				// key before the card is removed.
				T_REMINDER.deleteReminders(MainApplication.getCalendarKey(calendarId));
				// The test is whether the current card's key matches calendarId.
				if(MainApplication.getCalendarKey(calendarId).equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_TRASH".equals(intent.getAction()))
		{
			T_CARD card = this.activity.cardAdapter.findCard("5");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "5";
				card.N_TITLE = this.activity.getResources().getString(StringIds.trash_card);
				card.N_COLOR = -460036;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 259;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_TRASH".equals(intent.getAction()))
		{
			// Unlike the calendar and "4" cards, the trash card is removed without deleting any
			// reminders.
			A_OBJECT card = this.activity.cardAdapter.findCard("5");
			if(card != null)
			{
				if("5".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_SCHEDULED".equals(intent.getAction()))
		{
			T_CARD card = this.activity.cardAdapter.findCard("sheduled");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "sheduled";
				card.N_TITLE = this.activity.getResources().getString(StringIds.scheduled);
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.N_IMAGE_ID = 0x1001;
				card.N_ORDER = T_CARD.getNextOrder();
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_SCHEDULED".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("sheduled");
			if(card != null)
			{
				if("sheduled".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_HIDE_PLANNING".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("planning");
			if(card != null)
			{
				if("planning".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
			// The "planning_fragment" flag is cleared even when no planning card was found.
			PickerUtils.setBoolean("planning_fragment", false);
		}
		else if("com.minedor.alarm.ACTION_SHOW_PLANNING".equals(intent.getAction()))
		{
			T_CARD card = this.activity.cardAdapter.findCard("planning");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "planning";
				card.N_TITLE = this.activity.getResources().getString(StringIds.planning_card);
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.N_IMAGE_ID = 0x1002;
				card.N_ORDER = T_CARD.getNextOrder();
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			// The show side sets the same flag through the app preferences before the card is
			// displayed.
			MainApplication.getAppPreferences().edit().putBoolean(
				"planning_fragment", true).apply();
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_SHOW_PEBBLE".equals(intent.getAction()))
		{
			// Runs only when T_CARD.cardPresent("pebble") is false. Otherwise the action does
			// nothing, not even clearing the hidden flag.
			if(!T_CARD.cardPresent("pebble"))
			{
				T_CARD card = this.activity.cardAdapter.findCard("pebble");
				if(card == null)
				{
					card = new T_CARD();
					card.N_ID = "pebble";
					card.N_TITLE = this.activity.getResources().getString(StringIds.pebble_card);
					card.N_COLOR = -1;
					card.N_ORDER = T_CARD.getNextOrder();
					card.N_IMAGE_ID = 260;
					card.N_HIDE = false;
					card.N_REMOVE_MARKER = false;
					card.insert();
				}
				else
				{
					card.N_HIDE = false;
					card.N_REMOVE_MARKER = false;
					card.insert();
				}
				this.activity.refreshAndShowCard(card);
			}
		}
		else if("com.minedor.alarm.ACTION_HIDE_PEBBLE".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("pebble");
			if(card != null)
			{
				if("pebble".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_MISSED_CALL".equals(intent.getAction()))
		{
			T_CARD card = this.activity.cardAdapter.findCard("missed_call");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "missed_call";
				card.N_TITLE = this.activity.getResources().getString(StringIds.missed_call);
				card.N_COLOR = -68665;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 261;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_MISSED_CALL".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("missed_call");
			if(card != null)
			{
				if("missed_call".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_ALARM_CLOCK".equals(intent.getAction()))
		{
			T_CARD card = this.activity.cardAdapter.findCard("alarm_clock");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "alarm_clock";
				card.N_TITLE = this.activity.getResources().getString(StringIds.alarm_clock);
				card.N_COLOR = -68665;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 0x10f;
				card.N_PALETTE = 0x12;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_ALARM_CLOCK".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("alarm_clock");
			if(card != null)
			{
				// The alarm sound is stopped before the card is removed, and only when the card
				// exists.
				AlarmClockBroadcast.stopAlarmSound();
				if("alarm_clock".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_CHAT".equals(intent.getAction()))
		{
			// Chat and timers follow the same show pattern as the other cards, both with N_PALETTE
			// set to 1 and N_COLOR set to -1.
			T_CARD card = this.activity.cardAdapter.findCard("chat");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "chat";
				card.N_TITLE = this.activity.getResources().getString(StringIds.chat_fragment_title);
				card.N_COLOR = -1;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 513;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.N_PALETTE = 1;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_CHAT".equals(intent.getAction()))
		{
			A_OBJECT card = this.activity.cardAdapter.findCard("chat");
			if(card != null)
			{
				if("chat".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
		else if("com.minedor.alarm.ACTION_SHOW_TIMERS".equals(intent.getAction()))
		{
			// Shown like chat; an existing card is re-saved with only its hidden and removal flags
			// cleared.
			T_CARD card = this.activity.cardAdapter.findCard("timers");
			if(card == null)
			{
				card = new T_CARD();
				card.N_ID = "timers";
				card.N_TITLE = this.activity.getResources().getString(StringIds.timers);
				card.N_COLOR = -1;
				card.N_ORDER = T_CARD.getNextOrder();
				card.N_IMAGE_ID = 514;
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.N_PALETTE = 1;
				card.insert();
			}
			else
			{
				card.N_HIDE = false;
				card.N_REMOVE_MARKER = false;
				card.insert();
			}
			this.activity.refreshAndShowCard(card);
		}
		else if("com.minedor.alarm.ACTION_HIDE_TIMERS".equals(intent.getAction()))
		{
			// Hidden like the other cards; no reminders or sounds are touched.
			A_OBJECT card = this.activity.cardAdapter.findCard("timers");
			if(card != null)
			{
				if("timers".equals(this.activity.cardFragment.getCard().N_ID))
				{
					this.activity.deleteCard(this.activity.cardFragment);
				}
				else
				{
					card.remove();
					this.activity.cardAdapter.refresh();
				}
			}
		}
	}
}
