/*
 * Binds a boolean setting to a toggle button in a custom row. Construction restores the stored
 * value on the next queue pass and attaches checkedListener 50 ms later. After that, a user flip
 * first asks the change listener, then optionally broadcasts
 * MainApplication.ACTION_SETTINGS_CHANGE, and finally persists the new state. The checked field
 * mirrors the last persisted value. Code that sets the toggle directly detaches checkedListener
 * first, so neither a broadcast nor a change check fires.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.utils.Utils;

import unnamed.PermissionDialog;
import unnamed.DrawableResources;
import unnamed.LayoutResources;

import java.util.Random;

public class TogglePreference extends Preference{
	
	private ToggleButton toggle;
	private boolean defaultChecked;
	private LinearLayout rootView;
	private TextView titleView;
	private ImageView infoButton;
	private CharSequence summary;
	/**
	 * Mirror of the persisted value; the listener acts only when the toggle's new state differs
	 * from it.
	 */
	private boolean checked;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	/**
	 * When true, each accepted flip is broadcast.
	 */
	private boolean broadcastChanges=true;
	/**
	 * Kept so the listener can send the settings broadcast.
	 */
	private Context context;
	
	private void initView(final Context context){
		this.context=context;
		rootView =(LinearLayout)View.inflate(context, LayoutResources.toggle_preference_layout, null);
		rootView.setBackgroundColor(Color.TRANSPARENT);
		rootView.setClickable(true);
		toggle= rootView.findViewById(R.id.toggle);
		if(MainApplication.isDarkTheme()) toggle.setBackgroundResource(DrawableResources.toggle_selector_dark);
		titleView= rootView.findViewById(R.id.title);
		titleView.setText(getTitle());
		titleView.setTypeface(MainApplication.getTypeface());
		if(MainApplication.isDarkTheme()) titleView.setTextColor(0xFFE2E2E2);
		summary=getSummary();
		infoButton= rootView.findViewById(R.id.info_button);
		if (TextUtils.isEmpty(summary)) infoButton.setVisibility(View.GONE);
		else {
			infoButton.setVisibility(View.VISIBLE);
			infoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PermissionDialog messageDialog=new PermissionDialog(getContext(), summary.toString());
					messageDialog.show();
				}
			});
		}
		
		checkedListener=new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (checked!= isChecked) {
					
					// A listener returning true vetoes the change and the toggle is reverted
					if (getOnPreferenceChangeListener()!=null && getOnPreferenceChangeListener().onPreferenceChange(TogglePreference.this, isChecked)){
						// Puts the toggle back to the unchanged checked value 100 ms later, with
						// checkedListener detached so the revert is not handled as a new flip.
						toggle.postDelayed(new Runnable() {
							@Override
							public void run() {
								toggle.setOnCheckedChangeListener(null);
								toggle.setChecked(checked);
								toggle.setOnCheckedChangeListener(checkedListener);
							}
						}, 100);
						return;
					}
					if (broadcastChanges) {
						Intent intent=Utils.getActionIntent(MainApplication.ACTION_SETTINGS_CHANGE);
						// The extra's name is the preference key and its value is the new state.
						intent.putExtra(getKey(), isChecked);
						TogglePreference.this.context.sendBroadcast(intent);
					}
					
					persistBoolean(isChecked);
					checked= isChecked;

				}
			}
		};

		// Applies the stored state before checkedListener is attached at 50 ms, so this first
		// setChecked is neither persisted nor broadcast.
		toggle.post(new Runnable() {
			@Override
			public void run() {
				checked = getPersistedBoolean(defaultChecked);
				toggle.setChecked(checked);
			}
		});

		toggle.postDelayed(new Runnable() {
			@Override
			public void run() {
				toggle.setOnCheckedChangeListener(checkedListener);
			}
		}, 50);
	}
	
	public TogglePreference(Context context) {
		super(context);
		initView(context);
	}
	

	public TogglePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a=context.obtainStyledAttributes(attrs, new int[]{
				android.R.attr.defaultValue
		});

		// android:defaultValue is read as a boolean, false when absent; the one-argument
		// constructor also leaves it false.
		defaultChecked=a.getBoolean(0, false);
		a.recycle();
		initView(context);
	}
	
	@Override
	public int getLayoutResource(){
		return new Random().nextInt(Integer.MAX_VALUE);
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Persists and shows the value without consulting the change listener or broadcasting.
	 */
	public void setChecked(boolean checked) {
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked(checked);
		persistBoolean(checked);
		this.checked = checked;
		toggle.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * Shows the button with a new icon and removes its click handler, so the summary dialog no
	 * longer opens; a later setEnabled can hide the button again when the summary is empty.
	 */
	public void setInfoIcon(int resId){

		infoButton.setImageResource(resId);
		infoButton.setVisibility(View.VISIBLE);
		infoButton.setOnClickListener(null);

	}

	public void setBroadcastChanges(boolean broadcastChanges) {
		this.broadcastChanges = broadcastChanges;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		return rootView;
	}

	public void setTitleColor(int color){
		titleView.setTextColor(color);
		
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if (enabled) {

			if (MainApplication.isDarkTheme()) {
				titleView.setTextColor(0xFFE2E2E2);
			}
			else {
				titleView.setTextColor(0xFF212121);
			}
		}
		else {
			if (MainApplication.isDarkTheme()) {
				titleView.setTextColor(0xFFA9A8A7);
			}
			else {
				titleView.setTextColor(0xFFCCCCCC);
			}
		}
		infoButton.setVisibility(!enabled || TextUtils.isEmpty(summary)?View.GONE:View.VISIBLE);
		// INVISIBLE keeps the toggle's space in the row, so the title does not shift while
		// disabled.
		toggle.setVisibility(enabled?View.VISIBLE:View.INVISIBLE);
		toggle.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
}
