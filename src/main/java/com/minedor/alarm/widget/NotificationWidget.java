/*
 * Backs the reminder home-screen widget. It records in app preferences whether any widget instance
 * exists, and it builds each instance's RemoteViews. onUpdate picks a layout that matches the
 * stored colour, fills in the title and the today and overdue counts for the card bound to the
 * widget id, and wires the title, add and microphone buttons to activities. WidgetService fills
 * the list, and each list item's click comes back through one shared broadcast template to
 * onReceive, where an inner "action" extra chooses to view, complete, edit or open an attachment
 * for the reminder bundle.
 */
package com.minedor.alarm.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.R;
import com.minedor.alarm.SelectCardWidgetActivity;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.notification.TransferReciever;
import com.minedor.alarm.speech.SpeechActivity;
import com.minedor.alarm.toolbar.ToolbarCardActivity;
import com.minedor.alarm.utils.Utils;

import unnamed.LayoutResources;

public class NotificationWidget extends AppWidgetProvider {

    /**
     * Runs when the last instance is removed; commit() writes the flag synchronously, while
     * onEnabled uses the asynchronous apply().
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
        editor.putBoolean("widget_enabled", false);
        editor.commit();
    }

    /**
     * Runs when the first instance is added, so the flag tracks whether at least one widget
     * exists.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        SharedPreferences.Editor editor = MainApplication.getAppPreferences().edit();
        editor.putBoolean("widget_enabled", true);
        editor.apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class runs first so that standard widget broadcasts still reach onUpdate,
        // onEnabled and onDisabled.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Only list-item clicks carry this action, which comes from the template set in onUpdate;
        // each item's fill-in intent adds the "reminder" bundle and the inner "action" extra.
        if ("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST".equals(action)) {
            Bundle reminderBundle = intent.getBundleExtra("reminder");
            if (reminderBundle != null) {
                // The outer action is replaced by the per-item sub-action; getExtras() is non-null
                // here because the bundle extra was found.
                action = intent.getExtras().getString("action");
                if ("com.minedor.alarm.ACTION_WIDGET_VIEW_REMINDER".equals(action)) {
                    Intent infoIntent = new Intent(context, ToolbarCardActivity.class);
                    infoIntent.putExtra("cardId", reminderBundle.getString("N_CARD_ID"));
                    infoIntent.putExtra("reminder", reminderBundle);
                    infoIntent.putExtra("taskToBack", true);
                    // NEW_TASK is required when starting from a receiver context, and with
                    // CLEAR_TASK any existing task is cleared before the card screen opens.
                    infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(infoIntent);
                } else if ("com.minedor.alarm.ACTION_WIDGET_DONE_REMINDER".equals(action)) {
                    // Completion is passed to TransferReciever by explicit class, so only that
                    // receiver gets the broadcast.
                    Intent doneIntent = new Intent(MainApplication.ACTION_TRANSFER_DONE);
                    doneIntent.setClass(context, TransferReciever.class);
                    doneIntent.putExtra("reminder", reminderBundle);
                    context.sendBroadcast(doneIntent);
                } else if ("com.minedor.alarm.ACTION_WIDGET_INFO_REMINDER".equals(action)) {
                    Intent infoIntent = new Intent(context, EditReminderActivity.class);
                    infoIntent.putExtra("reminder", reminderBundle);
                    infoIntent.putExtra("taskToBack", true);
                    infoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(infoIntent);
                } else if ("com.minedor.alarm_ACTION_OPEN_ATTACHMENT".equals(action)) {
                    Bundle bundle = intent.getBundleExtra("reminder");
                    // The bundle is turned back into a T_REMINDER before its attachment is opened.
                    Utils.openAttachment(Utils.bungleToClass(Tables.T_REMINDER.class, bundle), null);
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The provider can be woken in a process where application state is not yet set up, and
        // the lines below read preferences and tables.
        if (MainApplication.getAppContext() == null) {
            MainApplication.initialize(context);
        }
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            // Stored widget colour, default 0, compared against four colour resources. A value
            // equal to R.color.m_red picks the red layout, and any value that matches none of them
            // picks the plain layout.
            int m_blue = MainApplication.getAppPreferences().getInt("widget_color", 0);
            Resources resources = context.getResources();
            int m_blue_ = resources.getColor(R.color.m_blue);
            int m_red_ = resources.getColor(R.color.m_red);
            int m_green_ = resources.getColor(R.color.m_green);
            int semi_ = resources.getColor(R.color.semi_white);
            RemoteViews remoteViews;

            if (m_blue == m_blue_) {
                remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.wiget_notification_blue);
            } else if (m_blue == m_red_) {
                remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.wiget_notification_red);
            } else if (m_blue == m_green_) {
                remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.wiget_notification_green);
            } else if (m_blue == semi_) {
                remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.wiget_notification_semi);
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.wiget_notification);
            }

            // GONE removes the button from the layout entirely, so it takes no space when speech
            // is off.
            if (Utils.isSpeechEnabled()) {
                remoteViews.setViewVisibility(R.id.microphone_button, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.microphone_button, View.GONE);
            }

            // A null card means no card is bound to this widget id, and passing null to the
            // counters gives totals over all reminders.
            Tables.T_CARD card = Tables.T_WIDGET_CARD.getCardWidget(appWidgetId);

            if (card != null) {
                remoteViews.setTextViewText(R.id.title_text, card.N_TITLE);
                remoteViews.setTextViewText(R.id.to_do_today_view,
                        context.getText(R.string.to_do_today) + " " + Tables.T_REMINDER.getTodayReminders(card.N_ID));
                remoteViews.setTextViewText(R.id.overdue_view,
                        context.getText(R.string.overdue) + " " + Tables.T_REMINDER.getExpiredCount(card.N_ID));
            } else {
                remoteViews.setTextViewText(R.id.title_text, context.getString(R.string.all_reminders));
                remoteViews.setTextViewText(R.id.to_do_today_view,
                        context.getText(R.string.to_do_today) + " " + Tables.T_REMINDER.getTodayReminders(null));
                remoteViews.setTextViewText(R.id.overdue_view,
                        context.getText(R.string.overdue) + " " + Tables.T_REMINDER.getExpiredCount(null));
            }

            // Only the semi layout under the dark theme gets explicit light text colours; every
            // other layout keeps its own colours.
            if (m_blue == semi_) {
                if (MainApplication.isDarkThemeActive()) {
                    remoteViews.setTextColor(R.id.title_text, 0xffe2e2e2);
                    remoteViews.setTextColor(R.id.to_do_today_view, 0xffa9a8a7);
                    remoteViews.setTextColor(R.id.overdue_view, 0xff9a0007);
                }
            }

            Intent selectCardActivity = new Intent(context, SelectCardWidgetActivity.class);
            selectCardActivity.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Adding the widget id to the action makes each widget's intent distinct under
            // Intent.filterEquals, so with request code 0 the PendingIntents do not merge, and
            // FLAG_UPDATE_CURRENT cannot overwrite another widget's id extra.
            selectCardActivity.setAction("com.minedor.alarm.ACTION_SELECT_CARD" + appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, selectCardActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.title_text, pendingIntent);

            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setAction("com.minedor.alarm.ACTION_SELECT_CARD_SERVICE" + appWidgetId);
            // filterEquals ignores extras, so the intent is encoded into its own data URI; this
            // keeps each widget's adapter intent distinct and binds a separate factory per widget
            // id.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(R.id.list_view, intent);

            Intent template = new Intent(context, NotificationWidget.class);
            template.setAction("com.minedor.alarm.ACTION_WIDGET_LIST_ITEM_LIST");
            // Mutable because the list's fill-in intents must merge their extras into this
            // template; it carries the action that onReceive checks.
            PendingIntent templatePendingIntent = PendingIntent.getBroadcast(context, 0, template, PendingIntent.FLAG_MUTABLE);
            remoteViews.setPendingIntentTemplate(R.id.list_view, templatePendingIntent);

            Intent addReminderIntent = new Intent(context, AddReminderActivity.class);
            addReminderIntent.putExtra("speech", false);
            addReminderIntent.putExtra("toBackStack", true);
            addReminderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            addReminderIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The widget id is used as the request code here because action and data alone are the
            // same for every widget.
            pendingIntent = PendingIntent.getActivity(context, appWidgetId, addReminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.add_button, pendingIntent);

            Intent speechActivity = new Intent(context, SpeechActivity.class);
            speechActivity.putExtra("toBackStack", true);
            speechActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            speechActivity.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            pendingIntent = PendingIntent.getActivity(context, appWidgetId, speechActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.microphone_button, pendingIntent);

            // Makes the list's factory reload its data, then pushes the rebuilt views for this id.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
