/*
 * Shows a reminder list widget with a title and counts of today's and overdue reminders, drawn in
 * one of several color layouts picked from a stored preference. onUpdate builds the views for each
 * widget id: it reads the card bound to that widget, fills in the title and counts, and connects
 * the list to ColorWidgetService and the buttons to activities. Taps on list rows come back to
 * this same provider as ACTION_WIDGET_LIST_ITEM_LIST broadcasts. onReceive then reads the row's
 * "action" extra and opens a screen, sends a done broadcast, or opens an attachment. onEnabled and
 * onDisabled keep the "widget_enabled" preference in step with whether any instance exists.
 */
package com.minedor.alarm.widget.colorwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SelectCardWidgetActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.subtasks.SubtaskActivity;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.EditReminderActivity;

public class ColorWidget extends AppWidgetProvider {

	
	/**
	 * Called when the last instance of this provider is removed. commit() writes the cleared flag
	 * synchronously, while onEnabled uses apply().
	 */
	@Override
	public final void onDisabled(Context context) {
		super.onDisabled(context);
		SharedPreferences.Editor e = MainApplication.getAppPreferences().edit();
		e.putBoolean("widget_enabled", false);
		e.commit();
	}

	/**
	 * Called when the first instance is placed, so the flag stays true while at least one
	 * ColorWidget exists.
	 */
	@Override
	public final void onEnabled(Context context) {
		super.onEnabled(context);
		SharedPreferences.Editor e = MainApplication.getAppPreferences().edit();
		e.putBoolean("widget_enabled", true);
		e.apply();

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// Runs before super.onReceive, which dispatches framework update broadcasts to onUpdate,
		// so the night mode is current when onUpdate checks isDarkThemeActive.
		MainApplication.updateSystemNightMode(context);
		
		super.onReceive(context, intent);

		// The pending intent template set in onUpdate sends this action to this class. The
		// "reminder" bundle and "action" extra read below arrive through each row's fill-in
		// intent, which is merged into that template.
		if ("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST".equals(intent.getAction())) {

			// Without a reminder bundle the broadcast is ignored.
			Bundle b = intent.getBundleExtra("reminder");
			if (b != null) {
				// The branch is chosen by this string extra, not by the intent's own action, which
				// is always the list-item action here.
				String action = intent.getExtras().getString("action");
				if ("com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER".equals(action)) {
					Intent notificationIntent = new Intent(context, ToolbarCardActivity.class);
					notificationIntent.putExtra("cardId", b.getString("N_CARD_ID"));
					notificationIntent.putExtra("reminder", b);
					notificationIntent.putExtra("taskToBack", true);
					// NEW_TASK is required to start an activity from a receiver context, and
					// CLEAR_TASK replaces whatever task the activity already had.
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_SINGLE_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(notificationIntent);
					
				} else if ("com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER".equals(action)) {
					// Marking done opens no screen; the reminder bundle is passed by an explicit
					// broadcast to TransferReciever.
					Intent transferIntent = Utils.getActionIntent(MainApplication.ACTION_TRANSFER_DONE);
					transferIntent.setClass(context, TransferReciever.class);
					transferIntent.putExtra("reminder", b);
					context.sendBroadcast(transferIntent);
				} else if ("com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER".equals(action)) {
					Intent notificationIntent = new Intent(context, EditReminderActivity.class);
					notificationIntent.putExtra("reminder", b);
					notificationIntent.putExtra("taskToBack", true);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_SINGLE_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(notificationIntent);
				} else if ("com.minedor.alarm_ACTION_OPEN_ATTACHMENT".equals(action)) {
					// Turns the bundle back into a T_REMINDER before opening its attachment.
					Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, intent.getBundleExtra("reminder"));
					Utils.openAttachment(reminder, null);
				} else if ("com.minedor.alarm_ACTION_OPEN_SUBTASK".equals(action) && intent.getBundleExtra("reminder") != null) {
					Intent notificationIntent = new Intent(context, SubtaskActivity.class);
					notificationIntent.putExtra("taskToBack", true);
					notificationIntent.putExtra("reminder", intent.getBundleExtra("reminder"));
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_SINGLE_TOP |
							Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(notificationIntent);
				}
			}
			
		}
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		
		// The provider can run before the application singleton is set up, and the preference and
		// table reads below depend on it.
		if (MainApplication.getAppContext() == null) {
			  MainApplication.initialize(context);
		}
		
		MainApplication.updateSystemNightMode(context);

		for(int appWidgetId : appWidgetIds) {

			// Base for this widget's PendingIntent request codes; each ++widgetId below takes the
			// next one. For appWidgetId 7 the title, list template, add and speech intents get 71,
			// 72, 73 and 74. Codes stay distinct across widgets while fewer than ten are used per
			// widget.
			int widgetId = appWidgetId * 10;
			
			// Defaults to 0 when no color was saved, which selects the default layout unless a
			// color resource equals 0.
			int widgetColor = MainApplication.getAppPreferences().getInt("widget_color", 0);

			Resources r = context.getResources();
			int blue_color = r.getColor(unnamed.ColorIds.m_blue);
			int red_color = r.getColor(unnamed.ColorIds.m_red);
			int green_color = r.getColor(unnamed.ColorIds.m_green);
			int semi_white_color = r.getColor(unnamed.ColorIds.semi_white);
			
			RemoteViews rv;
			// The stored int is compared exactly with each resolved color, so a value matching
			// none of the four uses the default layout.
			if (widgetColor == blue_color) {
				rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.wiget_notification_blue);
			} else if (widgetColor == red_color) {
				rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.wiget_notification_red);
			} else if (widgetColor == green_color) {
				rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.wiget_notification_green);
			} else if (widgetColor == semi_white_color) {
				rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.wiget_notification_semi);
			} else	{
				rv = new RemoteViews(context.getPackageName(), unnamed.LayoutResources.wiget_notification);
			}
			rv.setTextViewTextSize(unnamed.ViewIds.title_text, TypedValue.COMPLEX_UNIT_SP, unnamed.SdkUtils.getScaledFontSize(context, unnamed.DimenIds.widget_primary_title_text, 1));
			rv.setTextViewTextSize(unnamed.ViewIds.to_do_today_view, TypedValue.COMPLEX_UNIT_SP, unnamed.SdkUtils.getScaledFontSize(context, unnamed.DimenIds.widget_lower_text, 1));
			rv.setTextViewTextSize(unnamed.ViewIds.overdue_view, TypedValue.COMPLEX_UNIT_SP, unnamed.SdkUtils.getScaledFontSize(context, unnamed.DimenIds.widget_lower_text, 1));
			if (Utils.isSpeechEnabled()) {
				rv.setViewVisibility(unnamed.ViewIds.microphone_button, View.VISIBLE);
			} else {
				rv.setViewVisibility(unnamed.ViewIds.microphone_button, View.GONE);
			}
			
			// A widget with no card bound gets null, and the title and both counts then cover all
			// reminders.
			Tables.T_CARD card = Tables.T_WIDGET_CARD.getCardWidget(appWidgetId);
			if (card != null) {
				rv.setTextViewText(unnamed.ViewIds.title_text, card.N_TITLE);
				rv.setTextViewText(unnamed.ViewIds.to_do_today_view, context.getText(unnamed.StringIds.to_do_today) + " " + Tables.T_REMINDER.getTodayReminders(card.N_ID));
				rv.setTextViewText(unnamed.ViewIds.overdue_view, context.getText(unnamed.StringIds.overdue) + " " + Tables.T_REMINDER.getExpiredCount(card.N_ID));
			} else {
				rv.setTextViewText(unnamed.ViewIds.title_text, context.getString(unnamed.StringIds.all_reminders));;
				rv.setTextViewText(unnamed.ViewIds.to_do_today_view, context.getText(unnamed.StringIds.to_do_today) + " " + Tables.T_REMINDER.getTodayReminders(null));
				rv.setTextViewText(unnamed.ViewIds.overdue_view, context.getText(unnamed.StringIds.overdue) + " " + Tables.T_REMINDER.getExpiredCount(null));
			}
			
			// Only the semi-white layout in dark theme gets these fixed ARGB text colors; the
			// other layouts keep the colors from their XML.
			if (widgetColor == semi_white_color && MainApplication.isDarkThemeActive()) {
				rv.setTextColor(unnamed.ViewIds.title_text, 0xFFF5F5F7);
				rv.setTextColor(unnamed.ViewIds.to_do_today_view, 0xFF98989D);
				rv.setTextColor(unnamed.ViewIds.overdue_view, 0xFFB91C1C);
			}

			
			// Title Text
			Intent titleTextIntent = new Intent(context, SelectCardWidgetActivity.class);
			titleTextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Adding the widget id to the action makes each widget's intent unequal under
			// Intent.filterEquals, which ignores extras. Otherwise widgets could share one
			// PendingIntent.
			titleTextIntent.setAction("com.minedor.alarm.ACTION_SELECT_CARD" + appWidgetId);
			titleTextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_NO_ANIMATION);
			rv.setOnClickPendingIntent(unnamed.ViewIds.title_text, Utils.getActivityPIntent(context, ++widgetId, titleTextIntent));

			
			// List View
			Intent listViewIntent = new Intent(context, ColorWidgetService.class);
			listViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			listViewIntent.setAction("com.minedor.alarm.ACTION_SELECT_CARD_SERVICE" + appWidgetId);
			// Writing the intent's own URI into its data makes each widget's adapter intent
			// distinct, because the system reuses a RemoteViewsFactory for intents that compare
			// equal and extras alone do not make them differ.
			listViewIntent.setData(Uri.parse(listViewIntent.toUri(Intent.URI_INTENT_SCHEME)));
			rv.setRemoteAdapter(unnamed.ViewIds.list_view, listViewIntent);

			
			// Pending Intent template
			Intent reminderClickIntent = new Intent(context, ColorWidget.class);
			// Row taps become broadcasts back to this provider and are handled in onReceive.
			reminderClickIntent.setAction("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST");
			rv.setPendingIntentTemplate(unnamed.ViewIds.list_view, Utils.getBroadcastPIntent(context, ++widgetId, reminderClickIntent));
			
			
			// Add button
			Intent addButtonIntent = new Intent(context, AddReminderActivity.class);
			addButtonIntent.putExtra("toBackStack", true);
			addButtonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			addButtonIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			rv.setOnClickPendingIntent(unnamed.ViewIds.add_button, Utils.getActivityPIntent(context, ++widgetId, addButtonIntent));
			
			// Speech button
			Intent speechIntent = new Intent(context, SpeechActivity.class);
			speechIntent.putExtra("toBackStack", true);
			speechIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					Intent.FLAG_ACTIVITY_SINGLE_TOP |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
			speechIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Wired even when the microphone button is set to GONE above, so showing it again
			// needs no other change.
			rv.setOnClickPendingIntent(unnamed.ViewIds.microphone_button, Utils.getActivityPIntent(context, ++widgetId, speechIntent));
			
			// Makes the list's factory reload its rows, so counts and rows change together on each
			// update.
			appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, unnamed.ViewIds.list_view);
			appWidgetManager.updateAppWidget(appWidgetId, rv);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}


}
