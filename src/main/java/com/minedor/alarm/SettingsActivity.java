/*
 * Settings screen shown as a dimmed sheet over the previous screen; onCreate sets up the window,
 * search bar, header texts and a preference fragment, then posts a SettingsPreferenceInitializer
 * to finish the rows afterwards. Theme mode, bottom bar, tablet mode, floating view, background
 * and Drive archiving are enabled only while the app is verified or a rewarded ad can unlock them.
 * refreshState recomputes this on resume and when the ad state changes, and requestRewardedUnlock
 * either runs a requested action at once or offers an ad first. Activity results it does not
 * handle itself, all permission results and back presses go to the registered
 * SettingsEventListener callbacks.
 */
package com.minedor.alarm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import com.minedor.alarm.ad.AdActivityImpl;
import com.minedor.alarm.floatingview.ReminderFloatingView;
import com.minedor.alarm.preference.BackgroundPreferenceCompat;
import com.minedor.alarm.preference.FontSizePreferenceCompat;
import com.minedor.alarm.preference.SpinnerPreferenceCompat;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.preference.google.GoogleDrivePreferenceCompat;
import com.minedor.alarm.utils.EditTextShowKeyboard;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.util.ArrayList;

import unnamed.SwitchingCallback;
import unnamed.AdsInitCallback;
import unnamed.SwipeDismissTouchListener;
import unnamed.DispatchHandler;
import unnamed.BackPressedHandler;
import unnamed.SettingsEventListener;
import unnamed.QuestionDialog;
import unnamed.NotificationHelper;
import unnamed.PickerUtils;
import unnamed.FloatingViewChangeListener;
import unnamed.PermissionRequestFragment;
import unnamed.DrawableResources;
import unnamed.AdBlockDetector;
import unnamed.TypeUtils;
import unnamed.ViewIds;
import unnamed.RewardedAdManager;
import unnamed.PreferenceScreen;
import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.SettingsRunnable;
import unnamed.SettingsActivityRef;
import unnamed.DeleteDataClickListener;
import unnamed.AdsInitState;
import unnamed.SettingsPreferenceInitializer;

public class SettingsActivity extends AdActivityImpl
{
	/**
	 * Marks "no replay pending" in pendingResultCode; onResume replays only codes other than this.
	 */
	public static final int DEFAULT_RESULT = 0;

	/**
	 * Reused from the fragment manager by the tag "main_preference" after a recreation, otherwise
	 * created in onCreate.
	 */
	public PreferenceScreen preferenceScreen;

	public FontSizePreferenceCompat globalFontSizePref;

	public SpinnerPreferenceCompat themeModePref;

	/** theme_mode as stored when the screen opened, restored when a change is not unlocked. */
	public int themeMode;

	public View contentHolder;

	public ViewGroup searchHolder;

	public EditText searchView;

	public InterstitialAd interstitialAd;

	/**
	 * Cleared before each unlock dialog is shown, so every ad attempt starts as not yet rewarded.
	 */
	public boolean rewardShown;
	/**
	 * onDestroy removes it from the decor view's queue, so a pending run never reaches a destroyed
	 * activity.
	 */
	public final SettingsRunnable hideRunnable =
			new SettingsRunnable(this, 1);

	/**
	 * Any of these may still be null when refreshState runs; applyToggleState ignores null
	 * toggles.
	 */
	public TogglePreferenceCompat splitByListsPref, ifThereRemindersPref, todayTasksPref,
			tabletModePref, floatingViewPref, narrowHeightPref, speechReminderPref,
			removeCalendarEventsPref, bottomBarPref, postponeActionsPref, systemNotificationsPref,
			limitNoteTextPref, hijriCalendarPref, solarCalendarPref;

	/**
	 * The same instance is added to RewardedAdManager's listeners in onCreate and removed in
	 * onDestroy, so this field must never be replaced.
	 */
	public final SettingsActivityRef activityRef = new SettingsActivityRef(this);
	/**
	 * Kept in registration order; for back presses, the first listener that returns true stops the
	 * walk.
	 */
	public final ArrayList<SettingsEventListener> callbacks = new ArrayList<>();
	/**
	 * Example: setArchivingEnabled(true) stores 2307, and the next onResume calls
	 * onActivityResult(2307, RESULT_OK, null), which reaches the callbacks, then sets this back to
	 * 0.
	 */
	public int pendingResultCode = DEFAULT_RESULT;
	public int counter;

	/** No flags: the value that the ad and reminder tasks read before they run. */
	public static final int NO_FLAGS = 0;

	/** A rewarded ad's state changed (RewardedAdManager): the rows are refreshed. */
	public final void onAdStateChanged()
	{
		refreshState();
	}

	/** Archiving turned on: onResume replays request 2307 so that the Drive row refreshes. */
	public final void setArchivingEnabled(boolean enabled)
	{
		pendingResultCode = enabled ? 2307 : DEFAULT_RESULT;
	}

	public final void registerCallback(SettingsEventListener callback)
	{
		if (callbacks != null)
		{
			callbacks.add(callback);
		}
	}

	public final void closeSettings()
	{
		// The keyboard is hidden first so it does not stay up over the screen as the content
		// slides away.
		Utils.hideSoftInput(searchView);
		slideContentTo(new SettingsRunnable(this, 0));
	}

	public final void handleBack()
	{
		// Each listener may consume the back press; only when none does is the screen closed.
		for (SettingsEventListener c : callbacks)
		{
			if (c.handleBackPressed())
			{
				return;
			}
		}
		closeSettings();
	}

	/** The name under which the background row (ClickRouter kind 0) calls requestRewardedUnlock. */
	public final void requestReadPermission(final Runnable onShown, final Runnable onFallback)
	{
		requestRewardedUnlock(onShown, onFallback);
	}

	/**
	 * The checks run in a fixed order. If verified or a reward is already available, onShown runs
	 * at once. If an ad blocker is detected, the user gets a toast and the fallback runs. If no ad
	 * is loaded, the manager is reset, a loading toast is shown and the fallback runs. Otherwise
	 * the user is asked in a dialog. onShown must not be null; onFallback may be.
	 */
	public final void requestRewardedUnlock(final Runnable onShown, final Runnable onFallback)
	{
		Runnable onSuccess = onShown;
		Runnable onFailure = onFallback;
		if (MainApplication.isNativeVerified(this))
		{
			onSuccess.run();
			return;
		}
		if (RewardedAdManager.isAvailable(this))
		{
			onSuccess.run();
			return;
		}
		if (AdBlockDetector.isAdBlockDetected())
		{
			Utils.showToast(StringIds.please_disable_your_ad_blocker);
			if (onFailure != null)
			{
				onFailure.run();
			}
			return;
		}
		final SwitchingCallback ad = RewardedAdManager.getRewardedInterstitialAd();
		if (ad == null)
		{
			RewardedAdManager.reset();
			Utils.showToast(StringIds.reward_ad_loading);
			if (onFailure != null)
			{
				onFailure.run();
			}
			return;
		}
		// Both runnables stay on the activity while the dialog and ad are open, and a later call
		// replaces them.
		this.pendingAction = onSuccess;
		this.pendingFallback = onFailure;
		this.rewardShown = false;

		QuestionDialog dialog = new QuestionDialog(this, StringIds.reward_settings_unlock_text,
				new TypeUtils(29, this, ad));
		dialog.showHelp = true;
		dialog.show();
	}

	/**
	 * A gated toggle's request. Its CheckedChangeHandler stores the new value once the listener
	 * returns, so the fallback is posted to run after that: a refused change turns the stored
	 * value and the toggle back.
	 */
	public final void runIfAllowed(final Runnable onShown, final Runnable onFallback)
	{
		requestRewardedUnlock(onShown, () -> Utils.runOnUIThead(onFallback));
	}

	/** The content zooms out behind a chooser or dialog that works over it (true) and back (false). */
	public final void showProgress(boolean show)
	{
		animateScale(show);
	}

	public final void animateScale(boolean zoomIn)
	{
		// Content shrinks to 85% on both axes over 300 ms and returns to full size; a new call
		// replaces a running scale animation.
		contentHolder.animate()
				.scaleX(zoomIn ? 0.85f : 1f)
				.scaleY(zoomIn ? 0.85f : 1f)
				.setDuration(300)
				.start();
	}

	public Runnable pendingAction;
	public Runnable pendingFallback;

	/**
	 * Enabled state follows rewardAvailable alone. Locked rows get red text, plus the ad-block
	 * icon only when an ad blocker is detected; unlocked rows clear both. notifyChanged follows
	 * each change so the row redraws.
	 */
	public static void applyToggleState(TogglePreferenceCompat toggle, boolean locked, boolean adBlockDetected, boolean rewardAvailable)
	{
		if (toggle == null) return;
		toggle.setEnabled(rewardAvailable);

		if (locked)
		{
			toggle.textColor = 0xFFB91C1C;
			toggle.notifyChanged();
			if (adBlockDetected)
			{
				toggle.iconResource = DrawableResources.ic_disable_adblock;
				toggle.notifyChanged();
			}
			else
			{
				toggle.iconResource = null;
				toggle.notifyChanged();
			}
		}
		else
		{
			toggle.textColor = null;
			toggle.notifyChanged();

			toggle.iconResource = null;
			toggle.notifyChanged();
		}
	}

	public final void refreshState()
	{
		// Example: not verified, no ad blocker, interstitial loaded gives locked true and
		// rewardAvailable true, so the rows are usable but red. With an ad blocker and no reward,
		// they are disabled, red and show the ad-block icon.
		boolean verified = MainApplication.isNativeVerified(this);
		boolean locked = !verified;
		boolean adBlockDetected = AdBlockDetector.isAdBlockDetected();
		// Locked options stay usable once unlocked, or while a rewarded ad can unlock them
		boolean rewardAvailable = RewardedAdManager.isAvailable(this)
				|| verified
				|| (!adBlockDetected && RewardedAdManager.getRewardedInterstitialAd() != null);

		// The theme row only follows rewardAvailable; it gets no colour or icon.
		if (themeModePref != null)
		{
			themeModePref.setEnabled(rewardAvailable);
		}

		applyToggleState(bottomBarPref, locked, adBlockDetected, rewardAvailable);
		applyToggleState(tabletModePref, locked, adBlockDetected, rewardAvailable);
		applyToggleState(floatingViewPref, locked, adBlockDetected, rewardAvailable);

		// preferenceScreen or the row may be missing. findPreference then yields null, instanceof is
		// false and nothing changes.
		Preference bgPref = preferenceScreen == null
				? null
				: preferenceScreen.getPreferenceManager().findPreference("app_background");
		if (bgPref instanceof BackgroundPreferenceCompat)
		{
			bgPref.setEnabled(rewardAvailable);
			((BackgroundPreferenceCompat) bgPref).notifyChanged();
		}

		Preference drivePref = preferenceScreen == null
				? null
				: preferenceScreen.getPreferenceManager().findPreference("google_drive_archiving");
		if (drivePref instanceof GoogleDrivePreferenceCompat)
		{
			drivePref.setEnabled(rewardAvailable);
			((GoogleDrivePreferenceCompat) drivePref).notifyChanged();
		}
	}

	/**
	 * Creates the floating icon when floating_view is on and the overlay may be drawn (it shows
	 * itself once the app goes to the background); hides it otherwise.
	 */
	public final void updateFloatingView()
	{
		if (MainApplication.isFloatingViewEnabled())
		{
			ReminderFloatingView.getInstance();
		}
		else
		{
			ReminderFloatingView.hideFloating();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 259 is the overlay-permission return. If overlays are still refused, the toggle is
		// unchecked, or the stored value is cleared when the row is not built yet. If they are
		// allowed, the change is applied.
		if (requestCode == 259)
		{
			if (!Settings.canDrawOverlays(this))
			{
				if (floatingViewPref != null)
				{
					floatingViewPref.setChecked(false);
				}
				else
				{
					PickerUtils.putBoolean("floating_view", false);
				}
			}
			else if (floatingViewPref != null)
			{
				new FloatingViewChangeListener(this).apply();
			}
		}
		else if (requestCode == 262)
		{
			// Only a successful pick is used, and the user must confirm that all data will be
			// replaced before the returned Intent is handed on.
			if (resultCode == Activity.RESULT_OK)
			{
				new QuestionDialog(this, StringIds.question_all_data_replaced, new DispatchHandler(0, this, data)).show();
			}
		}
		else if (requestCode == 260)
		{
			// If battery optimisation is still applied, both rows stay so the user can try again.
			if (PermissionRequestFragment.isBatteryOptimizationIgnored())
			{
				preferenceScreen.removePreference("ignore_optimisation");
				preferenceScreen.removePreference("ignore_group");
				NotificationHelper.refreshNotifications();
			}
		}
		else
		{
			// Every other code goes to the callbacks, including the 2307 replay from onResume.
			for (SettingsEventListener callback : callbacks)
			{
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Portrait is forced except in tablet mode or on API 26.
		if (!MainApplication.isTabletMode() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		overridePendingTransition(0, 0);

		// Window features and flags are set before super.onCreate and setContentView, because
		// requestWindowFeature throws once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		Utils.applyLegacySystemBarColors(getWindow(), Color.BLACK, Color.TRANSPARENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setDimAmount(0.2f);
		super.onCreate(savedInstanceState);
		getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this, 1));

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (MainApplication.isDarkThemeActive())
		{
			setContentView(LayoutResources.activity_settings_dark);
		}
		else
		{
			setContentView(LayoutResources.activity_settings);
		}

		// The transparent window background lets the dimmed screen behind show around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		contentHolder = findViewById(ViewIds.content_holder);

		searchHolder = findViewById(ViewIds.search_holder);
		// The search bar exists only in some layouts; it starts hidden with its cursor off until
		// touched.
		if (searchHolder != null)
		{
			searchView = findViewById(ViewIds.search_view);
			searchView.setCursorVisible(false);
			searchView.setOnTouchListener(new EditTextShowKeyboard());

			ImageButton clearButton = findViewById(ViewIds.clear_button);
			clearButton.setOnClickListener(new DeleteDataClickListener(this, 0));

			searchHolder.setVisibility(View.GONE);
		}

		final LinearLayout disableAdHolder = findViewById(ViewIds.disable_ad_holder);
		TextView disableAdText = findViewById(ViewIds.disable_ad_text);
		disableAdText.setTypeface(MainApplication.getFont());

		TextView doneText = findViewById(ViewIds.done_text);
		doneText.setTypeface(MainApplication.getFont());

		TextView optionText = findViewById(ViewIds.option_text);
		optionText.setTypeface(MainApplication.getFontBold());

		doneText.setOnClickListener(new DeleteDataClickListener(this, 5));
		// Without RECORD_AUDIO granted, voice_input is stored as off so the setting matches the
		// permission.
		if (!PermissionRequestFragment.hasPermissions(MainApplication.getAppContext(), new String[]{Manifest.permission.RECORD_AUDIO}))
		{
			PickerUtils.putBoolean("voice_input", false);
		}

		// commitNowAllowingStateLoss attaches the fragment at once, so the callback below and
		// later findPreference calls see it.
		preferenceScreen = (PreferenceScreen) getSupportFragmentManager().findFragmentByTag("main_preference");
		if (preferenceScreen == null)
		{
			preferenceScreen = new PreferenceScreen();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(ViewIds.preference_holder, preferenceScreen, "main_preference")
					.commitNowAllowingStateLoss();
		}
		preferenceScreen.callback = new SwitchingCallback(this, 11);

		findViewById(ViewIds.preference_holder).post(new SettingsPreferenceInitializer(this));

		if (!Nklib.func2(this))
		{
			disableAdHolder.setOnClickListener(new DeleteDataClickListener(this, 2));
		}
		else
		{
			findViewById(ViewIds.disable_ad_fragment).setVisibility(View.GONE);
		}

		if (Nklib.func3(MainApplication.getAppContext()))
		{
			AdsInitState.initialize(this, new AdsInitCallback(this), null);
		}

		// The contains check keeps the listener from being registered twice on the same manager.
		if (!Nklib.func2(this))
		{
			RewardedAdManager rewardedAds = RewardedAdManager.INSTANCE;
			ArrayList listeners = rewardedAds.listeners;
			SettingsActivityRef listener = activityRef;
			if (listener != null && !listeners.contains(listener))
			{
				listeners.add(listener);
			}
			RewardedAdManager.reset();
		}

		// The draggable holder is optional; when present, swiping it runs SettingsRunnable kind 2.
		View dragView = findViewById(ViewIds.draggable_content_holder);
		if (dragView != null)
		{
			SettingsRunnable closeRunnable = new SettingsRunnable(this, 2);
			dragView.setOnTouchListener(new SwipeDismissTouchListener(this, closeRunnable));

			resetAnimation();
			scheduleAfterLayout();
		}
	}

	@Override
	public final void onDestroy()
	{
		RewardedAdManager rewardedAds = RewardedAdManager.INSTANCE;
		if (activityRef != null)
		{
			// Removing a listener that was never added leaves the list unchanged, so this also
			// holds when onCreate skipped registration.
			rewardedAds.listeners.remove(activityRef);
		}

		getWindow().getDecorView().removeCallbacks(hideRunnable);
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed here and goes through the listeners before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Each listener gets RESULT_OK with null data whatever was granted, so it must check the
		// permission itself.
		for (SettingsEventListener callback : callbacks)
		{
			callback.onActivityResult(requestCode, Activity.RESULT_OK, null);
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();

		if (!Nklib.func2(this) && !AdBlockDetector.isAdBlockDetected())
		{
			RewardedAdManager.reset();
		}
		// The rows are refreshed before the replay, so a replayed result sees current enabled
		// states.
		refreshState();
		if (pendingResultCode != DEFAULT_RESULT)
		{
			onActivityResult(pendingResultCode, Activity.RESULT_OK, null);
			// Cleared after the call, so a result is replayed only once.
			pendingResultCode = DEFAULT_RESULT;
		}
	}

	@Override
	public final View getFrameHolder()
	{
		// Same view as contentHolder, looked up again on each call.
		return findViewById(ViewIds.content_holder);
	}
}
