/*
 * A settings row with a title and an optional info button. Callers assign clickListener, iconRes
 * and isBlinking directly, and these take effect at the next bind. Each bind applies the enabled
 * state to the title color, the row click and the button. A pulsing alpha animation runs when
 * isBlinking is true and the button is visible.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.minedor.alarm.MainApplication;

import unnamed.DrawableResources;
import unnamed.SummaryInfoClickListener;
import unnamed.LayoutResources;
import unnamed.ViewIds;

public class ButtonPreferenceCompat extends Preference
	{
	public CharSequence summaryText;
	public View.OnClickListener clickListener;
	public boolean isBlinking;
	public AlphaAnimation blinkAnimation;
	/**
	 * The icon is applied on every bind, so a new value shows after notifyChanged.
	 */
	public int iconRes = DrawableResources.info_button;

	/**
	 * This constructor leaves summaryText null until setSummary is called. Until then the info
	 * button stays hidden.
	 */
	public ButtonPreferenceCompat(Context context)
		{
		super(context);
		setLayoutResource(LayoutResources.button_preference_layout);
		}

	public ButtonPreferenceCompat(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		setLayoutResource(LayoutResources.button_preference_layout);
		summaryText = getSummary();
		}

	@Override
	public final void onBindViewHolder(PreferenceViewHolder holder)
		{
		super.onBindViewHolder(holder);

		TextView titleView = (TextView)holder.findViewById(ViewIds.title);
		ImageView infoButton = (ImageView)holder.findViewById(ViewIds.info_button);

		if(titleView != null)
			{
			titleView.setText(getTitle());
			titleView.setTypeface(MainApplication.getFont());

			if(isEnabled())
				{
				titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
				}
			else
				{
				titleView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFFCCCCCC);
				}
			}

		// A disabled row, or a row without a listener, has its click handler cleared.
		holder.itemView.setOnClickListener(isEnabled() && clickListener != null ? clickListener : null);

		if(infoButton != null)
			{
			infoButton.setImageResource(iconRes);

			boolean showButton = isEnabled() && !TextUtils.isEmpty(summaryText);
			infoButton.setVisibility(showButton ? View.VISIBLE : View.GONE);

			// an "ignore" summary shows the button without making it clickable
			if(showButton && !"ignore".contentEquals(summaryText))
				{
				infoButton.setOnClickListener(new SummaryInfoClickListener(0, this, summaryText));
				}
			else
				{
				infoButton.setOnClickListener(null);
				}

			// Any running animation is cleared first, so repeated binds do not stack animations.
			// Turning isBlinking off stops the pulse at the next bind.
			infoButton.clearAnimation();

			if(isBlinking && showButton)
				{
				// Alpha goes from 0.3 to 1 in 500 ms and then reverses, so one full fade cycle
				// takes 1000 ms and repeats without end.
				blinkAnimation = new AlphaAnimation(0.3f, 1);
				blinkAnimation.setDuration(500);
				blinkAnimation.setStartOffset(20);
				blinkAnimation.setRepeatMode(Animation.REVERSE);
				blinkAnimation.setRepeatCount(Animation.INFINITE);
				infoButton.startAnimation(blinkAnimation);
				}
			}
		}

	@Override
	public final void setEnabled(boolean enabled)
		{
		super.setEnabled(enabled);
		// notifyChanged rebinds so the title color, row click and button reflect the new state.
		notifyChanged();
		}

	@Override
	public final void setSummary(CharSequence summary)
		{
		super.setSummary(summary);
		// Cached so the bind step can read the summary. Apart from the layout attribute read at
		// construction, summaries set any other way do not update this field.
		summaryText = summary;
		notifyChanged();
		}

	/** Public so the settings screen and the row's listeners can call it. */
	@Override
	public void notifyChanged()
	{
		super.notifyChanged();
	}
}
