/*
 * Runs a home-screen reminder widget whose layout is black or white depending on whether the dark
 * theme is active. onEnabled and onDisabled keep a preference flag that records whether any
 * instance of the widget exists. onUpdate builds the views for each widget id: counts of today's
 * and overdue reminders, a list fed by BlackWidgetService, and buttons wired to activity
 * PendingIntents. List row taps come back to this same class as broadcasts with the list-item
 * action, and onReceive routes them by their "action" extra to an activity or to a done broadcast.
 */
package com.minedor.alarm.widget.black;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.subtasks.SubtaskActivity;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.toolbar.ToolbarCategoryActivity;
import com.minedor.alarm.utils.Utils;
import com.minedor.alarm.widget.AddReminderActivity;
import com.minedor.alarm.widget.EditReminderActivity;

import unnamed.DimenIds;
import unnamed.LayoutResources;
import unnamed.SdkUtils;
import unnamed.StringIds;
import unnamed.ViewIds;
import unnamed.WidgetBackground;

public class BlackNotificationWidget extends AppWidgetProvider {

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        // The framework calls onDisabled when the last instance of this provider is removed, so
        // the flag goes false only once no widget remains.
        SharedPreferences.Editor preferences = MainApplication.getAppPreferences().edit();
        preferences.putBoolean("black_widget_enabled", false);
        preferences.apply();
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs when the first instance is added, so later instances leave the
        // already-true flag alone.
        SharedPreferences.Editor preferences = MainApplication.getAppPreferences().edit();
        preferences.putBoolean("black_widget_enabled", true);
        preferences.apply();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Night mode is refreshed before super.onReceive because super sends update broadcasts on
        // to onUpdate, which picks its layout from the current theme.
        MainApplication.updateSystemNightMode(context);
        super.onReceive(context, intent);
        // Only the list-item action is handled here; every other action is left to the superclass
        // dispatch above.
        if ("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST".equals(intent.getAction()))
            if (intent.getBundleExtra("reminder") != null) {
                // getExtras() holds at least the "reminder" bundle at this point, and the string
                // chosen under "action" picks which branch runs.
                String action = intent.getExtras().getString("action");
                if ("com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER".equals(action)) {
                    Intent toolbarCardActivityIntent = new Intent(context, ToolbarCardActivity.class);
                    // The card id is read from the reminder bundle's "N_CARD_ID" key, and the full
                    // bundle is also passed along.
                    toolbarCardActivityIntent.putExtra("cardId", intent.getBundleExtra("reminder").getString("N_CARD_ID"));
                    toolbarCardActivityIntent.putExtra("reminder", intent.getBundleExtra("reminder"));
                    toolbarCardActivityIntent.putExtra("taskToBack", true);
                    toolbarCardActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(toolbarCardActivityIntent);
                } else if ("com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER".equals(action)) {
                    Intent doneActivityIntent = Utils.getActionIntent(MainApplication.ACTION_TRANSFER_DONE);
                    // setClass makes the done broadcast explicit, so it reaches TransferReciever
                    // instead of any receiver that matches the action.
                    doneActivityIntent.setClass(context, TransferReciever.class);
                    doneActivityIntent.putExtra("reminder", intent.getBundleExtra("reminder"));
                    context.sendBroadcast(doneActivityIntent);
                } else if ("com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER".equals(action)) {
                    Intent infoActivityIntent = new Intent(context, EditReminderActivity.class);
                    infoActivityIntent.putExtra("reminder", intent.getBundleExtra("reminder"));
                    infoActivityIntent.putExtra("taskToBack", true);
                    // NEW_TASK is needed because the context is not an activity, and with
                    // CLEAR_TASK any existing task for the activity is cleared first.
                    infoActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(infoActivityIntent);
                } else if ("com.minedor.alarm_ACTION_OPEN_ATTACHMENT".equals(action)) {
                    // The bundle is turned into a T_REMINDER record before the attachment is
                    // opened.
                    Tables.T_REMINDER reminder = Utils.bungleToClass(Tables.T_REMINDER.class, intent.getBundleExtra("reminder"));
                    Utils.openAttachment(reminder, null);
                } else if ("com.minedor.alarm_ACTION_OPEN_SUBTASK".equals(action) && intent.getBundleExtra("reminder") != null) {
                    Intent subtasksIntent = new Intent(context, SubtaskActivity.class);
                    subtasksIntent.putExtra("taskToBack", true);
                    subtasksIntent.putExtra("reminder", intent.getBundleExtra("reminder"));
                    subtasksIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(subtasksIntent);
                }
            }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The provider may run in a process where the application was never set up, so it is
        // initialized when its activity cache is null.
        if (MainApplication.getMainActivityCache() == null)
            MainApplication.initialize(context);
        MainApplication.updateSystemNightMode(context);
        for (int appWidgetId : appWidgetIds) {
            // Each widget instance gets its own block of pending intent request codes
            int startIndex = appWidgetId * 10;
            final RemoteViews widgetViews = new RemoteViews(context.getPackageName(), MainApplication.isDarkThemeActive() ? LayoutResources.wiget_notification_black : LayoutResources.wiget_notification_white);
            // All three text sizes go through the scaled-font helper with a factor of 1.0, taking
            // their base values from dimension resources.
            widgetViews.setTextViewTextSize(ViewIds.title_text, TypedValue.COMPLEX_UNIT_SP, SdkUtils.getScaledFontSize(context, DimenIds.widget_black_title_text, 1.0F));
            widgetViews.setTextViewTextSize(ViewIds.to_do_today_view, TypedValue.COMPLEX_UNIT_SP, SdkUtils.getScaledFontSize(context, DimenIds.widget_lower_text, 1.0F));
            widgetViews.setTextViewTextSize(ViewIds.overdue_view, TypedValue.COMPLEX_UNIT_SP, SdkUtils.getScaledFontSize(context, DimenIds.widget_lower_text, 1.0F));
            int todayCount = Tables.T_REMINDER.getTodayRemindersWidgetCount();
            int expiredCount = Tables.T_REMINDER.getExpiredCountWidget();

            // A zero count shows the all-done text; otherwise the label and count are joined by a
            // space, so 3 shows as the total-reminders text followed by " 3".
            if (todayCount == 0)
                widgetViews.setTextViewText(ViewIds.to_do_today_view, context.getText(StringIds.all_tasks_are_performed));
            else
                widgetViews.setTextViewText(ViewIds.to_do_today_view, context.getText(StringIds.total_reminders) + " " + String.valueOf(todayCount));
            // The overdue line is hidden completely when there are no expired reminders, so it
            // takes up no space.
            if (expiredCount == 0)
                widgetViews.setViewVisibility(ViewIds.overdue_view, View.GONE);
            else {
                widgetViews.setViewVisibility(ViewIds.overdue_view, View.VISIBLE);
                widgetViews.setTextViewText(ViewIds.overdue_view, context.getText(StringIds.overdue) + " " + String.valueOf(expiredCount));
            }
            // The microphone button is hidden when speech is disabled, but its PendingIntent is
            // still set below.
            if (Utils.isSpeechEnabled())
                widgetViews.setViewVisibility(ViewIds.microphone_button, View.VISIBLE);
            else
                widgetViews.setViewVisibility(ViewIds.microphone_button, View.GONE);
            WidgetBackground widgetBack = SdkUtils.getWidgetBackground(context);
            // With no background from the helper, the layout keeps its default background.
            if (widgetBack != null)
                widgetViews.setInt(ViewIds.content_holder, "setBackgroundResource", widgetBack.backgroundRes);
            Intent intent = new Intent(context, BlackWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The widget id in the action and the URI form set as data make each widget's adapter
            // intent unequal under Intent.filterEquals, so every instance gets its own
            // RemoteViewsService binding.
            intent.setAction("com.minedor.alarm.ACTION_SELECT_CARD_SERVICE" + appWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            widgetViews.setRemoteAdapter(ViewIds.list_view, intent);
            Intent listIntent = new Intent(context, BlackNotificationWidget.class);
            listIntent.setAction("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST");
            // Request codes use offsets 1 to 5 within each widget's block of ten; for widget id 7
            // this gives 71 for the list template, then 72 add, 73 title, 74 microphone and 75
            // content holder. Row fill-in intents are merged onto this broadcast template.
            widgetViews.setPendingIntentTemplate(ViewIds.list_view, Utils.getBroadcastPIntent(context, startIndex + 1, listIntent));
            Intent addIntent = new Intent(context, AddReminderActivity.class);
            addIntent.putExtra("toBackStack", true);
            // The time is recorded when the widget is updated, not when the button is tapped.
            addIntent.putExtra("selected_time", System.currentTimeMillis());
            addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            addIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            widgetViews.setOnClickPendingIntent(ViewIds.add_button, Utils.getActivityPIntent(context, startIndex + 2, addIntent));
            Intent alarmIntent = new Intent(context, ToolbarCategoryActivity.class);
            alarmIntent.putExtra("toBackStack", true);
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            alarmIntent.putExtra("type", 4);
            widgetViews.setOnClickPendingIntent(ViewIds.title_text, Utils.getActivityPIntent(context, startIndex + 3, alarmIntent));
            // The same intent is reused for the title and this holder, but with different request
            // codes, so each gets its own PendingIntent.
            widgetViews.setOnClickPendingIntent(ViewIds.conter_holder, Utils.getActivityPIntent(context, startIndex + 5, alarmIntent));
            Intent microphoneIntent = new Intent(context, SpeechActivity.class);
            microphoneIntent.putExtra("toBackStack", true);
            // The default time is the update moment with seconds reset, plus 3600000 ms, which is
            // one hour ahead.
            microphoneIntent.putExtra("time", Utils.resetSecond(System.currentTimeMillis()) + 3600000L);
            microphoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            microphoneIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            widgetViews.setOnClickPendingIntent(ViewIds.microphone_button, Utils.getActivityPIntent(context, startIndex + 4, microphoneIntent));
            // The list data is marked as changed before the views are pushed, so the factory for
            // this id reloads its rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, ViewIds.list_view);
            appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
