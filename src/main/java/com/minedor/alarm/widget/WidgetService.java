/*
 * Supplies each widget's list view with a ReminderWidgetFactory built for the widget id taken from
 * the binding intent.
 */
package com.minedor.alarm.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import unnamed.ReminderWidgetFactory;

public class WidgetService extends RemoteViewsService {
    private int appWidgetId;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A missing extra yields INVALID_APPWIDGET_ID; the field keeps only the most recently
        // bound id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        return new ReminderWidgetFactory(appWidgetId);
    }
}
