/*
 * A settings row for picking a background image. When hosted in SettingsActivity, it registers as
 * a listener so the picker's result arrives through onActivityResult. That method buffers the
 * chosen content into memory and decodes it. It writes a full JPEG and a thumbnail sized to the
 * row's thumbnail view, applies the image to the current activity's window, and persists whether
 * both files were written. onBindViewHolder reads that flag and the thumbnail file back. Results
 * that arrive before the first bind are ignored, because thumbnailView is set only during binding.
 */
package com.minedor.alarm.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.SettingsEventListener;
import unnamed.AdBlockDetector;
import unnamed.DrawableResources;
import unnamed.LayoutResources;
import unnamed.ClickRouter;
import unnamed.SummaryInfoClickListener;
import unnamed.QuestionDialog;
import unnamed.ViewIds;

public class BackgroundPreferenceCompat extends Preference implements SettingsEventListener
	{
	public ImageView thumbnailView;
	public final Activity activity;
	public TextView titleView;
	public CharSequence summaryText;
	public boolean hasImage;
	public ImageView infoButton;
	public QuestionDialog imagePicker;
	public final SettingsActivity settingsActivity;

	public BackgroundPreferenceCompat(Context context, AttributeSet attrs)
		{
		super(context, attrs);

		// The cast throws ClassCastException when the context is not an Activity.
		activity = (Activity)context;

		if(context instanceof SettingsActivity)
			{
			settingsActivity = (SettingsActivity)context;
			// With any other Activity host, settingsActivity stays null, and the verification
			// checks fall back to activity.
			settingsActivity.registerCallback(this);
			}
		else
			{
			settingsActivity = null;
			}

		setLayoutResource(LayoutResources.background_preference_layout);
		}

	@Override
	public final boolean handleBackPressed()
		{
		return false;
		}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
		{
		// result of the background image picker
		if(requestCode == 274 && resultCode == Activity.RESULT_OK && data != null && thumbnailView != null)
			{
			// hasImage is cleared first, and only the last step of the success path sets it to
			// true. Any early exit or exception therefore persists false.
			hasImage = false;

			InputStream inputStream = null;
			try
				{
				inputStream = MainApplication.getAppContext().getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int readBytes;
				// The whole stream is buffered in memory. A null stream leaves the buffer empty,
				// which decodes to no bitmap, so nothing is written.
				while(inputStream != null && (readBytes = inputStream.read(buffer)) != -1)
					{
					outputStream.write(buffer, 0, readBytes);
					}

				// The bitmap is decoded at full size with default options. Nothing here scales it.
				Bitmap scaledBitmap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());

				outputStream.close();

				if(scaledBitmap != null)
					{
					// Without a current activity, nothing is written, and hasImage stays false.
					if(MainApplication.getCurrentActivity() != null)
						{
						File backgroundFile = MainApplication.getBackgroundFile();
						FileOutputStream fos = new FileOutputStream(backgroundFile);

						try
							{
							// The full image is saved at quality 100 and the thumbnail at quality
							// 70.
							scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							}
						finally
							{
							fos.close();
							}

						File thumbnailFile = MainApplication.getBackgroundThumbnailFile();
						// extractThumbnail scales and center-crops to the view's current measured
						// size.
						Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(scaledBitmap, thumbnailView.getWidth(), thumbnailView.getHeight());

						if(thumbnailBitmap != null)
							{
							fos = new FileOutputStream(thumbnailFile);
							try
								{
								thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
								fos.flush();
								}
							finally
								{
								fos.close();
								}
							thumbnailView.setImageBitmap(thumbnailBitmap);

							BitmapDrawable background = MainApplication.createBackgroundDrawable(MainApplication.getCurrentActivity(), scaledBitmap);
							if(background != null)
								{
								MainApplication.getCurrentActivity().getWindow().getDecorView().setBackground(background);
								}
							// If the full file is written but no thumbnail is produced, hasImage
							// stays false even though the full image file exists.
							hasImage = true;
							}
						}
					}
				}
			catch(Exception e)
				{
				// An I/O or decode failure only logs here. It lands before hasImage could be set,
				// so false is persisted.
				e.printStackTrace();
				}
			finally
				{
				Utils.closeQuietly(inputStream);
				}

			// The flag is persisted before notifyChanged, so the rebind triggered by notifyChanged
			// reads the new value.
			persistBoolean(hasImage);

			notifyChanged();
			}
		}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder)
		{
		super.onBindViewHolder(holder);

		titleView = (TextView)holder.findViewById(ViewIds.title);
		thumbnailView = (ImageView)holder.findViewById(ViewIds.thumbnail_view);
		infoButton = (ImageView)holder.findViewById(ViewIds.info_button);

		summaryText = getSummary();
		// With nothing persisted yet, the row is treated as having no image.
		hasImage = getPersistedBoolean(false);

		if(titleView != null)
			{
			titleView.setText(getTitle());
			titleView.setTypeface(MainApplication.getFont());

			if(!isEnabled())
				{
				titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFFCCCCCC);
				}
			else
				{
				// The verification check uses settingsActivity when one was registered, and
				// otherwise the constructor's activity.
				boolean verified = settingsActivity != null ? MainApplication.isNativeVerified(settingsActivity) : MainApplication.isNativeVerified(activity);

				if(!verified)
					{
					titleView.setTextColor(0xFFB91C1C);
					}
				else
					{
					titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
					}
				}
			}

		if(thumbnailView != null)
			{
			if(hasImage)
				{
				File thumbnailFile = MainApplication.getBackgroundThumbnailFile();
				// When the flag is true but the file is missing or unreadable, the thumbnail is
				// blank. A file that fails to decode also gives a null bitmap and a blank
				// thumbnail.
				if(thumbnailFile.exists() && thumbnailFile.canRead() && thumbnailFile.isFile())
					{
					Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
					thumbnailView.setImageBitmap(thumbnailBitmap);
					}
				else
					{
					thumbnailView.setImageBitmap(null);
					}
				}
			else
				{
				thumbnailView.setImageBitmap(null);
				}
			}


		if(infoButton != null)
			{
			boolean showButton = isEnabled() && !TextUtils.isEmpty(summaryText);
			infoButton.setVisibility(showButton ? View.VISIBLE : View.GONE);

			// This branch only swaps the icon and drops the listener. Visibility still follows
			// showButton, so with an empty summary the button stays hidden.
			if(AdBlockDetector.isDetected() && !(settingsActivity != null ? MainApplication.isNativeVerified(settingsActivity) : MainApplication.isNativeVerified(activity)))
				{
				infoButton.setImageResource(DrawableResources.ic_disable_adblock);
				infoButton.setOnClickListener(null);
				}
			else
				{
				if(showButton)
					{
					infoButton.setImageResource(DrawableResources.info_button);
					infoButton.setOnClickListener(new SummaryInfoClickListener(0, this, summaryText));
					}
				else
					{
					infoButton.setOnClickListener(null);
					}
				}
			}

		// A click on the whole row goes through ClickRouter with target 0.
		holder.itemView.setOnClickListener(new ClickRouter(this, 0));
		}

	@Override
	public final void setEnabled(boolean enabled)
		{
		super.setEnabled(enabled);
		// notifyChanged makes the bound view redraw its enabled-dependent title color and info
		// button.
		notifyChanged();
		}

	/** Public so the settings screen and the row's listeners can call it. */
	@Override
	public void notifyChanged()
	{
		super.notifyChanged();
	}

	/** Public so the settings screen and the row's listeners can call it. */
	@Override
	public boolean persistBoolean(boolean value)
	{
		return super.persistBoolean(value);
	}
}
