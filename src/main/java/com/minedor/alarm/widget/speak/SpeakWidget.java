/*
 * Single-button widget. When speech is enabled it shows a microphone image that opens
 * SpeechActivity; otherwise it shows an add image that opens AddReminderActivity. The button
 * background follows the dark or light theme. onEnabled and onDisabled keep "speak_widget_enabled"
 * true while any instance exists.
 */
package com.minedor.alarm.widget.speak;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;

public class SpeakWidget extends AppWidgetProvider {
	
	@Override
	public final void onDisabled(Context context) {
		super.onDisabled(context);
		SharedPreferences.Editor e = MainApplication.getAppPreferences().edit();
		e.putBoolean("speak_widget_enabled", false);
		e.apply();
	}

	@Override
	public final void onEnabled(Context context) {
		super.onEnabled(context);
		SharedPreferences.Editor e = MainApplication.getAppPreferences().edit();
		e.putBoolean("speak_widget_enabled", true);
		e.apply();
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Refreshes night mode before super.onReceive dispatches to onUpdate, which reads
		// isDarkThemeActive.
		MainApplication.updateSystemNightMode(context);
		super.onReceive(context, intent);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		// The application singleton may not be set up yet in this process, and isSpeechEnabled and
		// the theme check below rely on it.
		if (MainApplication.getAppContext() == null) {
			  MainApplication.initialize(context);
		}

		MainApplication.updateSystemNightMode(context);
		
		for(int appWidgetId : appWidgetIds) {
			
			RemoteViews rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.widget_speak_layout);
			// RemoteViews calls setBackgroundResource on the remote view by name, because it
			// cannot hold a direct view reference.
			rv.setInt(unnamed.ViewIds.image_button, "setBackgroundResource", 
						MainApplication.isDarkThemeActive() ? unnamed.DrawableResources.widget_speak_surface_dark : unnamed.DrawableResources.widget_speak_surface_light);
			
			if (Utils.isSpeechEnabled()) {
				rv.setImageViewResource(unnamed.ViewIds.image_button, unnamed.DrawableResources.microphone_button_gray);
			} else {
				rv.setImageViewResource(unnamed.ViewIds.image_button, unnamed.DrawableResources.button_add);
			}
			
			// The activity and the image above follow the same isSpeechEnabled condition, so the
			// icon matches what a tap opens.
			Intent speechIntent;
			if (Utils.isSpeechEnabled()) {
				speechIntent = new Intent(context, SpeechActivity.class);
			} else {
				speechIntent = new Intent(context, AddReminderActivity.class);
			}
			speechIntent.putExtra("toBackStack", true);
			// The widget id travels only as an extra, which Intent.filterEquals does not compare.
			speechIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			speechIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			rv.setOnClickPendingIntent(unnamed.ViewIds.image_button, Utils.getActivityPIntent(context, 0, speechIntent));

			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
