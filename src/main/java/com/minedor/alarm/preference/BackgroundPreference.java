/*
 * Settings row that lets the user pick an image from the device as the window background, stores
 * it as a full-size JPEG plus a thumbnail, and can clear it again. The row registers itself with
 * the hosting SettingsActivity, so the picker's result, requested with code 274, comes back to
 * onActivityResult. A persisted boolean records whether a background is set. It is read shortly
 * after construction to show the thumbnail, and it decides what a row tap does. Taps go through
 * RowClickListener, which may offer a rewarded interstitial ad before opening the picker.
 */
package com.minedor.alarm.preference;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.ConfirmDialog;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import d.MessageDialog;

import f.AdBlockDetector;

import p0.PermissionHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import s.ActivityResultHandler;

public class BackgroundPreference extends Preference implements ActivityResultHandler, OnUserEarnedRewardListener {
	private LinearLayout rootView;
	private TextView titleView;
	private ImageView thumbnailView, infoButton;
	private CharSequence summary;
	private SettingsActivity settingsActivity;
	private ConfirmDialog clearDialog;
	/**
	 * Mirrors the persisted boolean. It becomes true only after both image files are written, and
	 * it switches a row tap from picking to clearing.
	 */
	private boolean hasBackground;
	/**
	 * Set by onUserEarnedReward and read when the ad closes. While it is true, a tap opens the
	 * picker without offering the ad.
	 */
	private boolean rewardEarned;

	public BackgroundPreference(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	private void setupViews(final Context context) {
		(settingsActivity = (SettingsActivity)context).addActivityResultHandler(this);
		rootView = (LinearLayout)View.inflate(context, R.layout.background_preference_layout, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		thumbnailView = (ImageView) rootView.findViewById(R.id.thumbnail_view);
		titleView.setText(getTitle());
		titleView.setTypeface(MainApplication.getTypeface());
		summary = getSummary();
		infoButton = (ImageView) rootView.findViewById(R.id.info_button);
		if(!TextUtils.isEmpty(summary)) {
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new MessageDialog(getContext(), summary.toString()).show();
				}
			});
		}else
			infoButton.setVisibility(View.GONE);
		if(MainApplication.isDarkTheme()) titleView.setTextColor(0xFFE2E2E2);
		Nklib.func2(settingsActivity);
		if(1 == 0){
			setTitleColor(0xFF9A0007);
			if(AdBlockDetector.isAdBlockerActive())
				infoButton.setImageResource(R.drawable.ic_disable_adblock);
		}
		// Runs after a 50 ms delay, and the row accepts taps only once it has run, so the
		// persisted flag and thumbnail are loaded before the first tap is handled.
		titleView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Falls back to false when nothing has been persisted yet.
				hasBackground = getPersistedBoolean(false);
				if(hasBackground){
					File thumbnailFile = MainApplication.getThumbnailFile();
					if (thumbnailFile.exists() && thumbnailFile.canRead() && thumbnailFile.isFile())
						thumbnailView.setImageBitmap(BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath()));
				}
				rootView.setOnClickListener(new RowClickListener());
				Nklib.func2(settingsActivity);
				if(1 == 0){
					setTitleColor(0xFF9A0007);
					if(AdBlockDetector.isAdBlockerActive())
						infoButton.setImageResource(R.drawable.ic_disable_adblock);
				}else
					rewardEarned = true;
			}
		}, 50);
	}

	@Override
	public boolean allowsAds() {
		return false;
	}

	@Override
	public int getLayoutResource() {
		// Each call returns a fresh random value from 0 to Integer.MAX_VALUE - 1, so successive
		// calls almost never return the same number.
		Random random = new Random();
		return random.nextInt(Integer.MAX_VALUE);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The framework's view is discarded, and the same rootView built in the constructor is
		// returned on every call.
		super.onCreateView(parent);
		return rootView;
	}

	private void pickImage() {
		// Only choice 0 opens the system content picker for any image type, and any other position
		// does nothing. The picked image arrives in onActivityResult under request code 274.
		PermissionHelper.requestPermission(settingsActivity, new PermissionHelper.ChoiceListener() {
			@Override
			public void onResult(int position) {
				if(position == 0) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.setType("image/*");
					settingsActivity.startActivityForResult(intent, 274);
				}
			}
		});
	}

	@Override
	public void onUserEarnedReward(RewardItem rewardItem) {
		rewardEarned = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data, String[] permissions, int[] grantResults) {
		// Other request codes, cancelled picks and results without data are ignored and leave the
		// persisted flag untouched.
		if (requestCode == 274 && resultCode == Activity.RESULT_OK && data != null) {
			// Reset first, so an exception or an undecodable image below ends with false being
			// persisted.
			hasBackground = false;
			try {
				InputStream inputStream = MainApplication.getAppContext().getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream os = new java.io.ByteArrayOutputStream();
				byte buffer[] = new byte[2048];
				int count;
				try {
					// Copies the whole stream into memory in 2048-byte chunks before decoding. The
					// stream is closed even if a read fails.
					while ((count = inputStream.read(buffer)) != -1)
						os.write(buffer, 0, count);
				} finally {
					inputStream.close();
				}
				// decodeByteArray returns null for data that is not a decodable image, and then
				// nothing is written.
				Bitmap bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
				os.close();
				if(bitmap != null && MainApplication.getCurrentActivity() != null){
					File originalFile = MainApplication.getBackgroundFile();
					FileOutputStream fos = new FileOutputStream(originalFile);
					try {
						// The full image is stored at JPEG quality 100, and the thumbnail below at
						// 70.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
					} finally {
						fos.close();
					}
					File thumbnailFile = MainApplication.getThumbnailFile();
					// The thumbnail takes the view's current size. For example, a 96 by 96 view
					// gets a 96 by 96 centre crop of the scaled image.
					Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, thumbnailView.getWidth(), thumbnailView.getHeight());
					if(thumbnail != null){
						fos = new FileOutputStream(thumbnailFile);
						try {
							thumbnail.compress(Bitmap.CompressFormat.JPEG, 70, fos);
							fos.flush();
						} finally {
							fos.close();
						}
						thumbnailView.setImageBitmap(thumbnail);
						if (MainApplication.getCurrentActivity() != null) {
							// The new background is applied to the current activity at once,
							// without a restart.
							BitmapDrawable drawable = MainApplication.createBackgroundDrawable(MainApplication.getCurrentActivity(), bitmap);
							if (drawable != null)
								MainApplication.getCurrentActivity().getWindow().getDecorView().setBackground(drawable);
						}
						// Set only after the thumbnail is written. If extractThumbnail returned
						// null, the full image file stays on disk but the flag remains false.
						hasBackground = true;
					}
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}
			// Runs for every matching result, including after a caught exception.
			persistBoolean(hasBackground);
		}
	}

	private class RowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// An active ad blocker blocks both clearing and picking. Otherwise, a set background
			// leads to the clear dialog and a missing one leads to picking.
			if(AdBlockDetector.isAdBlockerActive()){
				Utils.showToast(R.string.please_disable_your_ad_blocker);
			} else if(hasBackground){
				// Keeps a second clear dialog from being stacked while one is open.
				if (clearDialog != null && clearDialog.isShowing()) return;
				clearDialog = new ConfirmDialog(settingsActivity, R.string.question_clear_selected_value, new ConfirmDialog.ButtonListener() {
					@Override
					public void onPressButton(ConfirmDialog alertDialog, int pressedButton) {
						if (pressedButton == DialogInterface.BUTTON_POSITIVE) {
							hasBackground = false;
							// Confirming persists false, deletes both image files if present, and
							// sets the current window background to a fully transparent colour.
							persistBoolean(hasBackground);
							thumbnailView.setImageBitmap(null);
							File originalFile = MainApplication.getBackgroundFile();
							if (originalFile.exists())
								originalFile.delete();
							File thumbnailFile = MainApplication.getThumbnailFile();
							if (thumbnailFile.exists())
								thumbnailFile.delete();
							if (MainApplication.getCurrentActivity() != null)
								MainApplication.getCurrentActivity().getWindow().getDecorView().setBackground(new ColorDrawable(0));
						}
					}
				});
				clearDialog.show();
			}else{
				final RewardedInterstitialAd rewardedAd = settingsActivity.getRewardedAd();
				// The ad is offered only when no reward is pending and the activity has an ad
				// loaded. Otherwise the picker opens directly.
				if(!rewardEarned && rewardedAd != null) {
					new ConfirmDialog(settingsActivity, R.string.rewards_text, new ConfirmDialog.ButtonListener() {
						@Override
						public void onPressButton(ConfirmDialog alertDialog, int pressedButton) {
							if (pressedButton == DialogInterface.BUTTON_POSITIVE) {
								// The callback is attached before show, so both dismissal and
								// failure to show are handled.
								rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										super.onAdDismissedFullScreenContent();
										// The picker opens only if onUserEarnedReward has set the
										// flag by the time the ad closes. Either way the flag is
										// then cleared and a new ad is requested.
										if(rewardEarned) {
											Utils.showToast(R.string.thank);
											pickImage();
										}
										rewardEarned = false;
										settingsActivity.reloadRewardedAd();
									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										super.onAdFailedToShowFullScreenContent(adError);
										// If the ad cannot be shown, the picker opens anyway.
										pickImage();
									}
								});
								// Passing this object makes onUserEarnedReward the reward
								// listener.
								rewardedAd.show(settingsActivity, BackgroundPreference.this);
							}
						}
					}).prepare().show();
				}else
					pickImage();
			}
		}
	}

	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if(enabled){
			if(MainApplication.isDarkTheme())
				titleView.setTextColor(0xFFE2E2E2);
			else
				titleView.setTextColor(0xFF212121);
		}else{
			if(MainApplication.isDarkTheme())
				titleView.setTextColor(0xFFA9A8A7);
			else
				titleView.setTextColor(0xFFCCCCCC);
		}
		// The info icon is shown only when the row is enabled and a summary exists. For example, a
		// disabled row in the dark theme gets grey text 0xFFA9A8A7 and no icon.
		infoButton.setVisibility(enabled && !TextUtils.isEmpty(summary) ? View.VISIBLE : View.GONE);
		super.setEnabled(enabled);
	}
}
