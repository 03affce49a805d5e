/*
 * Settings row with a themed title and an optional info icon, whose tap action is supplied from
 * outside through setActionListener. A non-empty summary shows the icon, and tapping it opens a
 * PermissionDialog with the summary text. A summary of exactly "ignore" shows the icon without a
 * tap handler. The icon can be given another image and made to pulse. The title and summary
 * setters refresh the inflated views because the framework's own row view is not used.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;

import unnamed.PermissionDialog;
import unnamed.LayoutResources;

import java.util.Random;

public class ButtonPreference extends Preference {
	private LinearLayout rootView;
	private TextView titleView;
	private ImageView infoButton;
	private CharSequence summary;
	private Animation animation;
	/**
	 * Read only by the delayed runnable in setupViews, so setActionListener must be called before
	 * that runnable runs. Listeners set later are stored but never attached.
	 */
	private View.OnClickListener clickListener;
	
	public ButtonPreference(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setupViews(context);
	}

	private void setupViews(final Context context) {
		rootView = (LinearLayout)View.inflate(context, LayoutResources.button_preference_layout, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(getTitle());
		titleView.setTypeface(MainApplication.getTypeface());
		if(MainApplication.isDarkTheme())
			titleView.setTextColor(0xFFE2E2E2);
		summary = getSummary();
		infoButton = (ImageView) rootView.findViewById(R.id.info_button);
		if(!TextUtils.isEmpty(summary)) {
			infoButton.setVisibility(View.VISIBLE);
			if(!"ignore".equals(summary.toString())) {
				infoButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new PermissionDialog(getContext(), summary.toString()).show();
					}
				});
			}
		}else
			infoButton.setVisibility(View.GONE);
		titleView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(clickListener!=null)
					rootView.setOnClickListener(clickListener);
			}
		}, 50);
	}

	@Override
	public int getLayoutResource() {
		Random random = new Random();
		return random.nextInt(Integer.MAX_VALUE);
	}

	/**
	 * Passing true starts an endless fade of the icon between 30% and full opacity, 500 ms each
	 * way. Passing false stops it.
	 */
	public void setAnimating(boolean in){
		if(in) {
			infoButton.post(new Runnable() {
				@Override
				public void run() {
					animation = new AlphaAnimation(0.3f, 1.0f);
					animation.setDuration(500);
					animation.setStartOffset(20);
					animation.setRepeatMode(Animation.REVERSE);
					animation.setRepeatCount(Animation.INFINITE);
					infoButton.startAnimation(animation);
				}
			});
		}else
			infoButton.clearAnimation();
	}

	public void setIconResource(int iconResource){
		infoButton.setImageResource(iconResource);
	}

	public void setActionListener(View.OnClickListener listener){
		clickListener = listener;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// Returns the same prebuilt rootView on every call and ignores the framework's view.
		super.onCreateView(parent);
		return rootView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		if(enabled) {
			if (MainApplication.isDarkTheme())
				titleView.setTextColor(0xFFE2E2E2);
			else
				titleView.setTextColor(0xFF212121);
		}else{
			if(MainApplication.isDarkTheme())
				titleView.setTextColor(0xFFA9A8A7);
			else
				titleView.setTextColor(0xFFCCCCCC);
		}
		infoButton.setVisibility(enabled && !TextUtils.isEmpty(summary)? View.VISIBLE : View.GONE);
		super.setEnabled(enabled);
	}
	
	@Override
	public void setSummary(CharSequence summary) {
		super.setSummary(summary);
		this.summary = summary;
		// Only the tap handler follows the new summary. The icon's visibility still reflects the
		// constructor's summary until setEnabled runs.
		if(!TextUtils.isEmpty(summary) && !"ignore".equals(this.summary.toString())) {
			infoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new PermissionDialog(getContext(), ButtonPreference.this.summary.toString()).show();
				}
			});
		}else
			infoButton.setOnClickListener(null);
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The framework's title view is never shown, so the inflated titleView is updated by hand
		// in both overloads.
		titleView.setText(getTitle());
	}
	
	@Override
	public void setTitle(int titleResId) {
		super.setTitle(titleResId);
		titleView.setText(getTitle());
	}
}
