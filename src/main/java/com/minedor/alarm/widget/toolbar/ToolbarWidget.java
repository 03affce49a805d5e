/*
 * Builds the views of each toolbar widget instance: a theme-dependent layout, a remote list backed
 * by ToolbarWidgetService and one activity PendingIntent template shared by its rows. onReceive
 * only refreshes the night mode before the standard dispatch, which calls onUpdate for update
 * broadcasts.
 */
package com.minedor.alarm.widget.toolbar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;

import unnamed.LayoutResources;
import unnamed.ViewIds;

/**
 * Home-screen toolbar widget: the lists with their counts (ToolbarWidgetService). A row opens its
 * list on the main screen ("show_card_id", MainActivity.onNewIntent).
 */
public class ToolbarWidget extends AppWidgetProvider {

	@Override
	public final void onReceive(Context context, Intent intent) {
		MainApplication.updateSystemNightMode(context);
		super.onReceive(context, intent);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Update broadcasts can arrive before the application is set up; initialising first lets
		// the theme check below work.
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(context);
		}
		MainApplication.updateSystemNightMode(context);
		for (int appWidgetId : appWidgetIds) {
			RemoteViews rv = new RemoteViews(context.getPackageName(), MainApplication.isDarkThemeActive() ? LayoutResources.widget_toolbar_dark : LayoutResources.widget_toolbar);
			Intent listIntent = new Intent(context, ToolbarWidgetService.class);
			listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// The intent's own URI becomes its data, so each widget id yields a distinct intent
			// and its own adapter; extras alone do not make intents differ.
			listIntent.setData(Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME)));
			rv.setRemoteAdapter(ViewIds.list_view, listIntent);
			Intent rowIntent = new Intent(context, MainActivity.class);
			// SINGLE_TOP delivers the row's intent to the running MainActivity through onNewIntent
			// when it is on top. Unlike the calendar widget, there is no CLEAR_TASK, so the
			// existing task is kept.
			rowIntent.putExtra("toBackStack", true);
			rowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Mutable, so that each row's fill-in (its list's id) reaches the activity.
			rv.setPendingIntentTemplate(ViewIds.list_view, PendingIntent.getActivity(context, appWidgetId * 10 + 1, rowIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
			// This reloads the rows, so the counts are current after each update.
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.list_view);
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
