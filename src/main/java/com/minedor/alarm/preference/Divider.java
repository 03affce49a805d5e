/*
 * Category row drawn as a fixed divider layout, chosen once at construction as the dark or light
 * variant according to the current theme. onCreateView discards the framework's view and returns
 * that single inflated instance every time.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minedor.alarm.MainApplication;

import unnamed.LayoutResources;

import java.util.Random;

public class Divider extends PreferenceCategory {
	private LinearLayout dividerView;

	public Divider(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public Divider(Context context) {
		super(context);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		if (MainApplication.isDarkTheme())
			dividerView = (LinearLayout) View.inflate(context, LayoutResources.divider_layout_dark, null);
		else
			dividerView = (LinearLayout) View.inflate(context, LayoutResources.divider_layout, null);
	}

	@Override
	public int getLayoutResource() {
		// Returns a fresh random value from 0 to Integer.MAX_VALUE - 1 on each call.
		Random random = new Random();
		return random.nextInt(Integer.MAX_VALUE);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		super.onCreateView(parent);
		return dividerView;
	}
}
