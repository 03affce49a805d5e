/*
 * Shows a sound setting as a custom row whose description names the chosen sound, and handles taps
 * differently by platform version. On Android O and later, a tap opens the system settings for a
 * notification channel chosen from the preference key. When that screen returns, the title is read
 * back from the channel's sound. Before O, the inherited ringtone picker runs, and
 * onActivityResult may rewrite the persisted string before re-reading it. The key-to-channel
 * mapping appears in both the click listener and updateSoundTitle, so the two must stay in step.
 */
package com.minedor.alarm.preference;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.SettingsActivity;

import java.util.Random;

import callback.ActivityResultHandler;

public class SoundChoicePreference extends RingtonePreference implements ActivityResultHandler {
	
	/**
	 * Text from android:defaultValue, used as the fallback description and as the persisted marker
	 * for a system-default sound; the one-argument constructor leaves it null.
	 */
	private String defaultValue;
	private TextView titleView;
	private TextView descriptionView;
	private LinearLayout rootView;
	private ImageView lockView;

	private void initView(final Context context) {

		// Registering lets SettingsActivity forward results to onResultReceived; in any other
		// context the channel-settings screen's result never refreshes the title.
		if (getContext() instanceof SettingsActivity) ((SettingsActivity)getContext()).addResultHandler(this);
		
		rootView=(LinearLayout)View.inflate(context, R.layout.sound_preference_layout, null);
		rootView.setOnClickListener(new ChannelSettingsClickListener());
		titleView=(TextView)rootView.findViewById(R.id.title);
		lockView=(ImageView)rootView.findViewById(R.id.lock);
		titleView.setText(getTitle());
		titleView.setTypeface(MainApplication.getTypeface());
		descriptionView=(TextView)rootView.findViewById(R.id.description);
		descriptionView.setTypeface(MainApplication.getTypeface());
		// Runs on a later pass of the row's message queue, after construction. The dark-theme
		// colors are set after updateLockState because that method resets the title color.
		titleView.post(new Runnable() {
			@Override
			public void run() {
				updateSoundTitle();
				updateLockState();

				if (MainApplication.isDarkTheme()) {
					titleView.setTextColor(0xFFE2E2E2);
					descriptionView.setTextColor(0xFFFF9500);
				}
			}
		});
		// TYPE_ALL lets the pre-O picker offer ringtone, notification and alarm sounds together.
		setRingtoneType(RingtoneManager.TYPE_ALL);

	}

	/**
	 * Any key other than the four matched below falls through to the completion channel.
	 */
	private class ChannelSettingsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
				intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());

				if (getKey().equals("notification_sound")) {
					intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminders_notification_default");
				} else if (getKey().equals("important_sound")) {
					intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminders_notification_important");
				} else if (getKey().equals("sound_before_the_event")) {
					intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminders_notification_before_event");
				} else if (getKey().equals("location_sound")) {
					intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminders_notification_location");
				} else {
					intent.putExtra(Settings.EXTRA_CHANNEL_ID, "reminders_notification_complete");
				}
				// Request code 0x200 is the one onResultReceived checks to refresh the title once
				// the channel screen closes; a non-Activity context starts the screen without
				// asking for a result.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).startActivityForResult(intent, 0x200);
				} else {
					getContext().startActivity(intent);
				}
			} else {
				// Before O there are no notification channels, so the inherited RingtonePreference
				// click opens the ringtone picker.
				SoundChoicePreference.super.onClick();
			}
		}
	}
	
	/**
	 * Builds the description text from the channel's sound on O and later, or from the persisted
	 * string before O, falling back to defaultValue in either case.
	 */
	private void updateSoundTitle() {
		Uri uri=null;
		String title=defaultValue;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel notificationChannel;
			if (getKey().equals("notification_sound")) {
				notificationChannel = notificationManager.getNotificationChannel("reminders_notification_default");
			} else if (getKey().equals("important_sound")) {
				notificationChannel = notificationManager.getNotificationChannel("reminders_notification_important");
			} else if (getKey().equals("sound_before_the_event")) {
				notificationChannel = notificationManager.getNotificationChannel("reminders_notification_before_event");
			} else if (getKey().equals("location_sound")) {
				notificationChannel = notificationManager.getNotificationChannel("reminders_notification_location");
			} else {
				notificationChannel = notificationManager.getNotificationChannel("reminders_notification_complete");
			}
			// A channel with no sound, or whose sound path ends in /raw/rington or /raw/alert,
			// shows defaultValue instead of a ringtone title.
			uri=notificationChannel.getSound();
			if (uri==null) {
				title=defaultValue;
			}
			else if (uri.getPath().endsWith("/raw/rington") || uri.getPath().endsWith("/raw/alert")) {
				title=defaultValue;
			}
			else {
				Ringtone ringtone= RingtoneManager.getRingtone(getContext(), uri);
				// If RingtoneManager cannot resolve the URI, title keeps defaultValue.
				if (ringtone!=null) {
					title=ringtone.getTitle(getContext());
				}
			}

		} else {
			// Before O the value lives in this preference's persisted string; a null or empty
			// string, or one equal to defaultValue, leaves defaultValue as the title.
			String value=getPersistedString(null);
			if (!TextUtils.isEmpty(value) && !value.equals(defaultValue)) {
				uri=Uri.parse(value);
				if (uri==null) {
					title=defaultValue;
				}
				else {
					Ringtone ringtone= RingtoneManager.getRingtone(getContext(), uri);
					if (ringtone!=null) {
						title=ringtone.getTitle(getContext());
					}
				}
			}
		}
		descriptionView.setText(title);
	}

	/**
	 * Called by SettingsActivity for the results it receives; only the 0x200 channel request
	 * triggers a refresh.
	 */
	@Override
	public void onResultReceived(int requestCode, int resultCode, Intent data, String[] permissions, int[] grantResults) {
		if (requestCode==0x200) {
			updateSoundTitle();
		}
	}

	@Override
	public boolean isSoundLocked() {
		return false;
	}
	
	/**
	 * Built without attributes, so defaultValue stays null and a fallback description shows as
	 * empty text.
	 */
	public SoundChoicePreference(Context context) {
		super(context);
		initView(context);
	}

	@Override
	public int getLayoutResource(){
		return new Random().nextInt(Integer.MAX_VALUE);
	}
	
	public SoundChoicePreference(Context context, AttributeSet attrs, int defStyle, int defStylRes) {
		super(context, attrs, defStyle, defStylRes);
		TypedArray a=context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.defaultValue
		});

		defaultValue=a.getString(0);
		a.recycle();
		initView(context);
	}
	
	public SoundChoicePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a=context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.defaultValue
		});

		defaultValue=a.getString(0);
		a.recycle();
		initView(context);
	}

	public SoundChoicePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a=context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.defaultValue
		});

		defaultValue=a.getString(0);
		a.recycle();
		initView(context);
	}

	/**
	 * Always clears the lock: hides the lock icon, resets the title color and enables the
	 * preference.
	 */
	public void updateLockState(){
		lockView.setVisibility(View.GONE);
		titleView.setTextColor(0xFF000000);
		setEnabled(true);

	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call handles the ringtone picker's result and persists the pick before it is
		// read back below.
		boolean result=super.onActivityResult(requestCode, resultCode, data);

		if (resultCode==Activity. RESULT_OK){
			String value=getPersistedString(null);
			if (value!=null && !value.equals(defaultValue)) {
				Uri uri=Uri.parse(value);
				Uri defaltSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				Uri defaltNotificationUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Uri defaltAlarmUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
				
				// A system default pick is stored as the preference's own default value
				if (uri.equals(defaltSoundUri) || uri.equals(defaltNotificationUri) || uri.equals(defaltAlarmUri)){
					// For example, picking the system default notification sound stores
					// defaultValue, so updateSoundTitle shows defaultValue instead of that sound's
					// name.
					persistString(defaultValue);
				}
			}
			updateSoundTitle();
		}

		return result;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		// The row built in initView is returned on every call, so every binding shares one view
		// and its listeners.
		return rootView;
	}
}
