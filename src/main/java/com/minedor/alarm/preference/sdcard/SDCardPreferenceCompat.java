/*
 * A settings row for archiving to the memory card, with a toggle, icon, settings button, title and
 * a summary. The summary shows the folder name and the last archiving time. It registers with a
 * hosting SettingsActivity as a SettingsEventListener, which routes back presses and activity
 * results to it. Row clicks go to SDCardPreferenceClickListener codes. openArchiving starts
 * SDCardDataArchivingActivity and sets the host's pendingResultCode to 4099 until a result or back
 * press resets it.
 */
package com.minedor.alarm.preference.sdcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.swipeview.RippleLayout;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;

import java.io.File;

import unnamed.SettingsEventListener;
import unnamed.DrawableResources;
import unnamed.ViewIds;
import unnamed.LayoutResources;
import unnamed.StringIds;
import unnamed.FileChooserFragment;
import unnamed.SDCardPreferenceClickListener;

public class SDCardPreferenceCompat extends Preference implements SettingsEventListener {
	/**
	 * The view fields stay null until onBindViewHolder runs, so every method that uses them checks
	 * for null first.
	 */
	public ImageView toggleView;
	public ImageView iconView;
	public ImageView settingsButton;
	public TextView titleView;
	public TextView descriptionView;
	public final SettingsActivity settingsActivity;
	public FileChooserFragment dialog;
	public RippleLayout holderView;

	public final Activity activity;

	/**
	 * The attributes are dropped; inflation from XML builds the same row as the one-argument
	 * constructor.
	 */
	public SDCardPreferenceCompat(Context context, AttributeSet attrs) {
		this(context);
	}
	
	public SDCardPreferenceCompat(Context context) {
		super(context);
		// The context must be an Activity or the cast throws; only a SettingsActivity host gets a
		// callback registered and has its result code updated.
		activity = (Activity) context;
		settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;

		if (settingsActivity != null) {
			settingsActivity.registerCallback(this);
		}
		setLayoutResource(LayoutResources.pro_preference);
	}

	
	@Override
	public final boolean handleBackPressed() {
		// While the folder chooser dialog is showing, back closes it, turns the toggle off and
		// clears the archiving folder, so cancelling the chooser disables archiving; true tells
		// the caller the press was consumed.
		if (dialog != null && dialog.isAdded()) {
			dialog.dismiss();
			if (toggleView != null)toggleView.setImageResource(DrawableResources.toggle_off);
			MainApplication.setArchivingFolder(null);
			if (settingsActivity != null) {
				settingsActivity.pendingResultCode = SettingsActivity.DEFAULT_RESULT;
			}
			return true;
			
		}
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result refreshes the summary, whatever its request code, and restores the
		// default pending result.
		updateSummary();
		if (settingsActivity != null) {
			settingsActivity.pendingResultCode = SettingsActivity.DEFAULT_RESULT;
		}
		

		
	}

	public final void openArchiving() {
		// Nothing is launched unless an archiving folder is set.
		if (!MainApplication.hasArchivingFolder())return;

		if (settingsActivity != null) {
			// Uses the same 4099 value that is passed as the request code below.
			settingsActivity.pendingResultCode = 4099;
		}
		if (!(activity instanceof ActivityResultBack)) {
			activity.startActivity(new Intent(activity, SDCardDataArchivingActivity.class));
			return;
		}
		((ActivityResultBack) activity).launchForResult(new Intent(activity, SDCardDataArchivingActivity.class), 4099);

		
	}

	/**
	 * Example: a folder named "Backups" with a nonzero "sd_archiving" time gives "Backups "
	 * followed by the time in dd.MM.yyyy HH:mm; with no time stored, only "Backups " is shown.
	 */
	public final void updateSummary() {
		if (descriptionView == null)return;
		if (MainApplication.hasArchivingFolder()) {
			descriptionView.setVisibility(View.VISIBLE);
			String str = "";
			File dir = MainApplication.getArchivingFolder();
			if (dir != null)str = dir.getName() + " ";

			// Zero means no archiving time has been stored, so no date is added.
			long t = MainApplication.getAppPreferences().getLong("sd_archiving", 0);

			if (t > 0) {
				str = str + Utils.getBestDateFormat("dd.MM.yyyy HH:mm").format(t);

			}

			descriptionView.setText(str);

		} else {
			descriptionView.setVisibility(View.GONE);
		}

	}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// holder.findViewById returns null for ids missing from the inflated layout, which is why
		// later steps test each view.
		toggleView = (ImageView) holder.findViewById(ViewIds.toggle_view);
		iconView = (ImageView) holder.findViewById(ViewIds.icon_view);
		titleView = (TextView) holder.findViewById(ViewIds.title_view);
		descriptionView = (TextView) holder.findViewById(ViewIds.description_view);

		settingsButton = (ImageView) holder.findViewById(ViewIds.settings_button);

		holderView = (RippleLayout) holder.findViewById(ViewIds.holder_view);

		if (toggleView != null && MainApplication.isDarkThemeActive()) {
			toggleView.setBackgroundResource(DrawableResources.toggle_selector_dark);

		}

		if (titleView != null) {
			titleView.setText(StringIds.arhiving_to_memory_card);
			titleView.setTypeface(MainApplication.getFont());
		}
		if (descriptionView != null) {
			descriptionView.setTypeface(MainApplication.getFont());
		}

		if (toggleView != null && settingsButton != null) {
			// The toggle image and the settings button both follow whether an archiving folder is
			// set; the dark theme has its own "on" image.
			if (MainApplication.hasArchivingFolder()) {
				int resId = DrawableResources.toggle_on;
				if (MainApplication.isDarkThemeActive()) {
					resId = DrawableResources.toggle_on_dark;
				}
				toggleView.setImageResource(resId);
				settingsButton.setVisibility(View.VISIBLE);
			} else {
				settingsButton.setVisibility(View.GONE);
				toggleView.setImageResource(DrawableResources.toggle_off);
			}
		}

		updateSummary();

		if (titleView != null && iconView != null && toggleView != null) {
			// Black is the light-theme default; the dark theme overrides the title and the
			// description with a near-white color.
			titleView.setTextColor(Color.BLACK);
			iconView.setImageResource(DrawableResources.ic_folder);

			// The listener codes separate the targets: 1 for the toggle, 0 for the icon, 4 for the
			// whole row.
			toggleView.setOnClickListener(new SDCardPreferenceClickListener(this, 1));

			if (MainApplication.isDarkThemeActive()) {
				titleView.setTextColor(0xfff5f5f7);
				if (descriptionView != null)descriptionView.setTextColor(0xfff5f5f7);

			}
		}

		if (iconView != null) iconView.setOnClickListener(new SDCardPreferenceClickListener(this, 0));
		holder.itemView.setOnClickListener(new SDCardPreferenceClickListener(this, 4));
	}

	/** Public so the row's click listeners can rebind it. */
	@Override
	public void notifyChanged() {
		super.notifyChanged();
	}
}
