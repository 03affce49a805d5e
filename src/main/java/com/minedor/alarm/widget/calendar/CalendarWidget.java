/*
 * Draws every calendar widget instance with the selected day as its title and a remote list fed by
 * CalendarWidgetService, and receives that list's row clicks as broadcasts sent back to itself.
 * onUpdate builds the views and the row-click template. onReceive handles the template's action:
 * the add and speech rows open an activity set to the selected day, and every other row goes to
 * ColorWidget. Both methods read the same preference, with the current time as the fallback when
 * it is unset.
 */
package com.minedor.alarm.widget.calendar;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.colorwidget.ColorWidget;

import unnamed.LayoutResources;
import unnamed.ViewIds;

/**
 * Home-screen calendar widget: the reminders of the selected day (calendar_widget_selected_day,
 * today when unset), listed by CalendarWidgetService. Row clicks come back here: a reminder's are
 * the list widget's (ColorWidget), the last row adds a reminder on that day, typed or spoken.
 */
public class CalendarWidget extends AppWidgetProvider {

	@Override
	public final void onReceive(Context context, Intent intent) {
		MainApplication.updateSystemNightMode(context);
		super.onReceive(context, intent);
		// Only row clicks carry this action, because the template built in onUpdate sets it; the
		// standard widget broadcasts were already handled by super.onReceive above.
		if (!"com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST".equals(intent.getAction())) {
			return;
		}
		// The "action" extra comes from the clicked row's fill-in intent, merged into the
		// template; a missing extra gives null and falls through to ColorWidget.
		String action = intent.getStringExtra("action");
		// The preference is read at click time, so when it is unset the new reminder gets the
		// moment of the click, not the moment the widget was drawn.
		long day = MainApplication.getAppPreferences().getLong("calendar_widget_selected_day", System.currentTimeMillis());
		Intent open;
		if ("com.minedor.alarm.ACTION_WIDGET_ADD_REMINDER".equals(action)) {
			open = new Intent(context, AddReminderActivity.class).putExtra("selected_time", day);
		} else if ("com.minedor.alarm.ACTION_WIDGET_SPEECH_REMINDER".equals(action)) {
			open = new Intent(context, SpeechActivity.class).putExtra("time", day);
		} else {
			// Reminder rows pass the same intent to a new ColorWidget instance, so they behave
			// exactly as in the list widget.
			new ColorWidget().onReceive(context, intent);
			return;
		}
		open.putExtra("toBackStack", true);
		// NEW_TASK is needed to start an activity from a receiver context; with CLEAR_TASK, any
		// existing task of the activity is cleared first.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(open);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// A widget broadcast can start the process before the application is set up; initialising
		// here lets the preference and theme reads below work.
		if (MainApplication.getAppContext() == null) {
			MainApplication.initialize(context);
		}
		MainApplication.updateSystemNightMode(context);
		long day = MainApplication.getAppPreferences().getLong("calendar_widget_selected_day", System.currentTimeMillis());
		for (int appWidgetId : appWidgetIds) {
			RemoteViews rv = new RemoteViews(context.getPackageName(), MainApplication.isDarkThemeActive() ? LayoutResources.calendar_widget_holder_dark : LayoutResources.calendar_widget_holder);
			rv.setTextViewText(ViewIds.title_text, DateUtils.formatDateTime(context, day, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
			Intent listIntent = new Intent(context, CalendarWidgetService.class);
			listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Setting the intent's own URI as data makes the intents differ per widget id, since
			// intent equality ignores extras and one adapter would otherwise serve every instance.
			listIntent.setData(Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME)));
			rv.setRemoteAdapter(ViewIds.list_view, listIntent);
			Intent rowIntent = new Intent(context, CalendarWidget.class);
			rowIntent.setAction("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST");
			// The request code keeps each instance's PendingIntent separate, e.g. widget id 7
			// gives 71.
			rv.setPendingIntentTemplate(ViewIds.list_view, Utils.getBroadcastPIntent(context, appWidgetId * 10 + 1, rowIntent));
			// This makes the list factory reload, so the rows follow a changed selected day.
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.list_view);
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
