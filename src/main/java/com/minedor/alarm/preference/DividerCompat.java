/*
 * A non-selectable category row whose layout is chosen by the active theme when it is constructed,
 * so a later theme change affects only newly created instances.
 */
package com.minedor.alarm.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

import com.minedor.alarm.MainApplication;

import unnamed.LayoutResources;

public class DividerCompat extends PreferenceCategory
	{
	public DividerCompat(Context context)
		{
		super(context);
		// Both constructors apply the same settings. This one is used without XML attributes.
		setSelectable(false);
		if(MainApplication.isDarkThemeActive())
			{
			setLayoutResource(LayoutResources.divider_layout_dark);
			}
		else
			{
			setLayoutResource(LayoutResources.divider_layout);
			}
		}

	public DividerCompat(Context context, AttributeSet attrs)
		{
		super(context, attrs);
		setSelectable(false);
		if(MainApplication.isDarkThemeActive())
			{
			setLayoutResource(LayoutResources.divider_layout_dark);
			}
		else
			{
			setLayoutResource(LayoutResources.divider_layout);
			}
		}
	}
