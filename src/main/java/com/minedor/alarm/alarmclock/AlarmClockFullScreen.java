/*
 * Shows a full-screen view over the lock screen when an alarm rings. It rebuilds the alarm from
 * the intent's "alarm" bundle, wakes the screen and keeps it on, and hides the system bars. It
 * then styles the two clocks and the snooze and done buttons and starts a ripple animation.
 * SnoozeClickListener and DismissClickListener handle the buttons, and pressing back snoozes. A
 * card-update receiver is registered in onResume and removed in onStop.
 */
package com.minedor.alarm.alarmclock;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables.T_ALARM_CLOCK;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.Utils;

import unnamed.ActivityWindowUtils;
import unnamed.CardsUpdateReceiver;
import unnamed.DismissClickListener;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.RippleRunnable;
import unnamed.SnoozeClickListener;
import unnamed.ViewIds;

public class AlarmClockFullScreen extends AdActivityImpl
{
	public ImageView imageView;
	public RippleLayout rippleLayout;
	/**
	 * Set in onCreate before the layout is inflated; if it cannot be built, the activity finishes
	 * at once.
	 */
	public T_ALARM_CLOCK alarmClock;
	public final CardsUpdateReceiver cardUpdateReceiver = new CardsUpdateReceiver(this, 0);

	public static final int ACTIVITY_HEIGHT = 0;
	/**
	 * Starts one ripple with a color pair chosen by theme, using a lower alpha on dark. It then
	 * posts a RippleRunnable with argument 1 after 900 ms, longer than the 700 ms ripple duration
	 * set in onCreate.
	 */
	public final void playRippleEffect()
	{
		if (MainApplication.isDarkThemeActive())
		{
			rippleLayout.setRippleAlpha(40);
			rippleLayout.startRipple(0xFFE78386, 0xFF5EA9F5);
		}
		else
			rippleLayout.startRipple(0xFFB91C1C, 0xFFFACC15);

		rippleLayout.postDelayed(new RippleRunnable(this, 1), 900);
	}

	/**
	 * Back counts as snooze: the alarm is snoozed and the activity closed.
	 */
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();

		alarmClock.snooze();
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		MainApplication.logDebug("Fullscreen alarm created...");

		// Without extras or a buildable alarm there is nothing to show, so the activity closes
		// before inflating the layout.
		Bundle extras = getIntent().getExtras();
		if (extras == null)
		{
			finish();
			return;
		}

		alarmClock = Utils.bungleToClass(T_ALARM_CLOCK.class, extras.getBundle("alarm"));
		if (alarmClock == null)
		{
			finish();
			return;
		}

		setContentView(LayoutResources.activity_alarmclock_fullscreen);

		// On API 27+, show-when-locked and turn-screen-on are also set through the helpers; the
		// window flags below apply on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) 
		{
			ActivityWindowUtils.setAlarmClockShowWhenLocked(this);
			ActivityWindowUtils.setAlarmClockTurnScreenOn(this);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON  
				| WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// System bars are hidden and reappear briefly when the user swipes.
		final WindowInsetsControllerCompat windowInsetsController =
				ViewCompat.getWindowInsetsController(getWindow().getDecorView());

		if (windowInsetsController != null)
		{
			windowInsetsController.setSystemBarsBehavior(
					WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

			windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
		}

		rippleLayout = (RippleLayout) findViewById(ViewIds.content_holder);
		imageView = (ImageView) findViewById(ViewIds.image_view);

		TextClock tv1 = (TextClock) findViewById(ViewIds.text_clock1);
		TextClock tv2 = (TextClock) findViewById(ViewIds.text_clock2);
		tv1.setTypeface(MainApplication.getFontBold());
		tv2.setTypeface(MainApplication.getFontRegular());

		Button snoozeButton = (Button) findViewById(ViewIds.snooze_button);
		snoozeButton.setTypeface(MainApplication.getFontBold());
		
		Button doneButton = (Button) findViewById(ViewIds.done_button);
		doneButton.setTypeface(MainApplication.getFontBold());

		snoozeButton.setOnClickListener(new SnoozeClickListener(this));
		doneButton.setOnClickListener(new DismissClickListener(this));

		// Light theme: grey background and black clocks. Button text is red for done and blue for
		// snooze, and turns the background grey while pressed.
		if (!MainApplication.isDarkThemeActive())
		{
			rippleLayout.setBackgroundColor(0xffe2e8f0);
			tv1.setTextColor(Color.BLACK);
			tv2.setTextColor(Color.BLACK);
			ColorStateList c1 = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{0xffe2e8f0, 0xffdc2626});
			ColorStateList c2 = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}}, new int[]{0xffe2e8f0, 0xff2563eb});
			doneButton.setTextColor(c1);
			snoozeButton.setTextColor(c2);
			snoozeButton.setBackgroundResource(DrawableResources.shape_rounded_press);
			doneButton.setBackgroundResource(DrawableResources.shape_rounded_press);
		}

		// Both setters get the same pattern, so the app's format wins regardless of the system
		// 24-hour setting.
		if (MainApplication.is24HourFormat())
		{
			tv1.setFormat12Hour("HH:mm");
			tv1.setFormat24Hour("HH:mm");
		}
		else
		{
			tv1.setFormat12Hour("h:mm a");
			tv1.setFormat24Hour("h:mm a");
		}

		// The second clock shows the full weekday name.
		tv2.setFormat24Hour("EEEE");
		tv2.setFormat12Hour("EEEE");

		rippleLayout.setRippleDuration(700);
		// Posted to the decor view, so the first ripple, a RippleRunnable with argument 0, runs
		// after the setup above.
		getWindow().getDecorView().post(new RippleRunnable(this, 0));
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		// Listens for card-update broadcasts while shown; registration errors are only logged.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.minedor.alarm.ACTION_NOTIFY_CARDS_UPDATE");
		try
		{
			MainApplication.registerReceiverCompat(cardUpdateReceiver, filter);
		}
		catch (Exception ex)
		{
			MainApplication.logDebug(ex.getMessage());
		}
	}

	@Override
	public final void onStop()
	{
		super.onStop();

		try
		{
			// Unregister errors, such as for a receiver that was never registered, are only
			// logged.
			MainApplication.getAppContext().unregisterReceiver(cardUpdateReceiver);
		}
		catch (Exception ex)
		{
			MainApplication.logDebug(ex.getMessage());
		}
	}
}
