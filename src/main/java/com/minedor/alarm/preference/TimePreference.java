/*
 * Edits a time-of-day setting stored as epoch milliseconds, opening a popup instead of the
 * inherited ringtone picker. initView builds the row, fills in the time on a later queue pass and
 * wires the row's click. The popup's callback applies the picked hour and minute to the current
 * date and persists the result. When a certain card exists, it also pushes the new time to
 * birthdays, notifications, widgets and the next alarm.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.RingtonePreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.PopupEnterTime;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.Random;

import unnamed.LayoutResources;
import unnamed.NotificationHelper;

public class TimePreference extends RingtonePreference{
	
	private LinearLayout rootView;
	private TextView titleView;
	private TextView descriptionView;
	/**
	 * Persisted milliseconds shown in the description and passed to the popup as its starting
	 * value; it is 0 until the queued read runs.
	 */
	private long time;
	
	private void initView(final Context context) {
		rootView=(LinearLayout)View.inflate(context, LayoutResources.time_preference_layout, null);
		titleView=(TextView)rootView.findViewById(R.id.title);
		titleView.setText(getTitle());
		titleView.setTypeface(MainApplication.getTypeface());
		titleView.setText(getTitle());
		descriptionView=(TextView)rootView.findViewById(R.id.description);
		descriptionView.setTypeface(MainApplication.getTypeface());
		
		titleView.post(new Runnable() {
			@Override
			public void run() {
				updateTextColors();
				// Falls back to MainApplication.getDefaultTime() when nothing has been stored.
				time= getPersistedLong(MainApplication.getDefaultTime());
				updateTimeText();
				
			}
		});
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupEnterTime popupEnterTime=new PopupEnterTime(getContext(), new PopupEnterTime.OnTimeChangedListener() {
					@Override
					public void onTimeChange(int minutes) {
						// Minutes from the popup are turned into seconds for Utils.convertSeconds,
						// whose first two elements are then used as the hour of day and the
						// minute.
						int time[]=Utils.convertSeconds(minutes*60);
						// Starts from the current date and time, so only the hour and minute
						// fields are replaced.
						Calendar calendar=Calendar.getInstance();
						calendar.set(Calendar.HOUR_OF_DAY, time[0]);
						calendar.set(Calendar.MINUTE, time[1]);
						TimePreference.this.time= Utils.resetSecond(calendar.getTimeInMillis());
						persistLong(TimePreference.this.time);
						updateTimeText();
						// The follow-up updates run only when getCard("4") returns a card;
						// otherwise only the stored value and the text change.
						Tables.T_CARD card=Tables.T_CARD.getCard("4");
						if (card!=null) {
							Tables.T_CARD.updateBirthdaysDate(TimePreference.this.time);
							Intent intent=Utils.getActionIntent("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
							intent.putExtra("card", Utils.classToBungle(card));
							getContext().sendBroadcast(intent);
							NotificationHelper.refreshNotifications();
							MainApplication.updateAllWidgets();
							Utils.setNextAlarmTime();
						}
					}
				});
				popupEnterTime.setTimeInMillis(time);
				popupEnterTime.showAsDropDown(descriptionView);
			}
		});
		
	}
	
	private void updateTextColors(){
		
		// A disabled row is grayed and its root view disabled, which stops the click listener from
		// opening the popup.
		if (!isEnabled()) {
			titleView.setTextColor(0xFFCCCCCC);
			descriptionView.setTextColor(0xFFCCCCCC);
			rootView.setEnabled(false);
		}
		else {
			if (MainApplication.isDarkTheme()) {
				titleView.setTextColor(0xFFE2E2E2);
				descriptionView.setTextColor(0xFFFF9500);
			}
			else {
				titleView.setTextColor(0xFF000000);
				descriptionView.setTextColor(0xFF2196F3);
				
			}
			
			rootView.setEnabled(true);
		}
	}
	
	
	private void updateTimeText(){
		descriptionView.setText(Utils.getStringTime(time));
	}
	
	public TimePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public TimePreference(Context context) {
		super(context);
		initView(context);
	}
	
	@Override
	public int getLayoutResource(){
		return new Random().nextInt(Integer.MAX_VALUE);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		return rootView;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Super is called first so that isEnabled() inside updateTextColors reads the new state.
		super.setEnabled(enabled);
		updateTextColors();
	}
}
