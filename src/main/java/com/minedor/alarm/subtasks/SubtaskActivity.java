/*
 * A translucent activity that only shows the subtask dialog for one reminder. The reminder arrives
 * as a bundle under the "reminder" extra, and if it cannot be turned back into a T_REMINDER the
 * activity closes at once. Otherwise the subtasks are loaded and a ReminderCallback dialog is
 * shown with a DismissListener attached. While the activity is visible, the floating reminder
 * view, if enabled, is hidden in onResume and shown again in onStop.
 */
package com.minedor.alarm.subtasks;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.utils.Utils;

import unnamed.AnimRes;
import unnamed.DismissListener;
import unnamed.ReminderCallback;

public class SubtaskActivity extends Activity {
	public ReminderCallback subtaskDialog;

	public boolean backToStack;
	public Tables.T_REMINDER reminder;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Portrait is forced only outside tablet mode, and never on API level 26 exactly.
		if (!MainApplication.isTabletMode()) {
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		setTheme(android.R.style.Theme_Translucent);
		overridePendingTransition(AnimRes.slide_in_bottom_long, AnimRes.nothing);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, 0);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		super.onCreate(savedInstanceState);

		// Takes the current-activity slot only when it is free, unlike SpeechActivity, which
		// always takes it.
		if (MainApplication.isCurrentActivityUnavailable()) {
			MainApplication.setCurrentActivity(this);
		}
		backToStack = getIntent().getBooleanExtra("toBackStack", false) || getIntent().getBooleanExtra("taskToBack", false);

		reminder = Utils.bungleToClass(Tables.T_REMINDER.class, getIntent().getBundleExtra("reminder"));
		// A missing or unreadable bundle closes the activity with the slide-out transition and, if
		// requested, moves the task back; backToStack is then cleared.
		if (reminder == null) {
			finish();
			overridePendingTransition(0, AnimRes.slide_out_bottom_long);
			if (backToStack) {
				moveTaskToBack(true);
				backToStack = false;
			}
			return;
		}
		// Runs before reminder.O_SUBTASKS is read, which the dialog receives as its list.
		reminder.getSubtask();

		subtaskDialog = new ReminderCallback(this, reminder.O_SUBTASKS, reminder);
		subtaskDialog.setOnDismissListener(new DismissListener(this));
		subtaskDialog.show();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (MainApplication.isFloatingViewEnabled()) {
			ReminderFloatingView.hideFloating();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (MainApplication.isFloatingViewEnabled()) {
			ReminderFloatingView.showFloating();
		}
	}
}
