/*
 * A transparent activity that slides up from the bottom and hosts the speech card layout. onCreate
 * reads the intent extras: whether closing should also send the task to the back, a suggested time
 * that it normalizes into reminderTime, and an app-widget id that selects cardId. It then
 * registers itself as the current activity and posts UiActionRunnable kind 28 to the decor view.
 * Closing goes through finishWithAnimation, from the back key or from onDialogDismissed.
 */
package com.minedor.alarm.speech;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

import unnamed.AnimRes;
import unnamed.LayoutResources;
import unnamed.UiActionRunnable;

public class SpeechActivity extends AdActivityImpl {
	/**
	 * Set from either the "taskToBack" or the "toBackStack" extra; when true, closing also moves
	 * the whole task to the back.
	 */
	public boolean sendToBack;

	/**
	 * Zero, passed where no enter animation and no extra system-bar flags are wanted.
	 */
	public static final int NO_FLAG = 0;

	/**
	 * Zero when the intent carried no time extra; otherwise the adjusted time in milliseconds
	 * computed in onCreate.
	 */
	public long reminderTime;
	public String cardId;

	/** The speech dialog was dismissed (DismissHandler kind 4): the activity closes. */
	public final void onDialogDismissed() {
		finishWithAnimation();
	}

	public final void finishWithAnimation() {
		finish();
		// Must follow finish() so that the slide-out replaces the default closing transition.
		overridePendingTransition(NO_FLAG, AnimRes.slide_out_bottom_long);
		if (sendToBack) {
			moveTaskToBack(true);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window setup runs before super.onCreate and setContentView, because requestWindowFeature
		// is rejected once content has been added.
		overridePendingTransition(AnimRes.slide_in_bottom_long, AnimRes.nothing);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, NO_FLAG);

		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		sendToBack = getIntent().getBooleanExtra("taskToBack", false) || getIntent().getBooleanExtra("toBackStack", false);
		reminderTime = getIntent().getLongExtra("time", 0);

		// Past or same-day times move one hour ahead; later days default to 9:00
		if (reminderTime != 0) {
			// Example: called at 10:20 with yesterday's time, the value is first clamped to now,
			// which is today, so it becomes about 11:20. A time three days ahead at 15:40 becomes
			// 9:00 on that day.
			if (System.currentTimeMillis() > reminderTime) {
				reminderTime = System.currentTimeMillis();
			}
			if (Utils.timeInToday(reminderTime)) {
				reminderTime = Utils.resetSecond(System.currentTimeMillis()) + 60l * 60l * 1000l;
			} else {
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTimeInMillis(reminderTime);
				calendar1.set(Calendar.HOUR_OF_DAY, 9);
				calendar1.set(Calendar.MINUTE, 0);

				reminderTime = Utils.resetSecond(calendar1.getTimeInMillis());
			}
		}

		// With no widget-id extra the id is 0. When no card widget is found, the default card "1"
		// is used, the same card AlarmApiCalls writes to.
		Tables.A_OBJECT widget = Tables.T_WIDGET_CARD.getCardWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		if (widget == null) {
			cardId = "1";
		} else {
			cardId = widget.N_ID;
		}

		setContentView(LayoutResources.activity_toolbar_card);
		// The previous current activity must be checked before setCurrentActivity below replaces
		// it.
		if (sendToBack) {
			if (MainApplication.getCurrentActivity() != null) {
				if (MainApplication.getCurrentActivity() instanceof MainActivity) {
					MainActivity activity = ((MainActivity) MainApplication.getCurrentActivity());
					activity.hideToolbars();
				}
			}
		}
		MainApplication.setCurrentActivity(this);
		getWindow().getDecorView().post(new UiActionRunnable(this, 28));
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling does not run
		// alongside the animated close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
