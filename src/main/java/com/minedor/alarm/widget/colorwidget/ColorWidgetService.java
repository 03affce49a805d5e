/*
 * Supplies the list adapter for ColorWidget. It refreshes night mode, then builds a
 * ReminderWidgetFactory for the widget id that onUpdate put in the intent.
 */
package com.minedor.alarm.widget.colorwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;

import unnamed.ReminderWidgetFactory;

public class ColorWidgetService extends RemoteViewsService {
	
	@Override
	public final RemoteViewsFactory onGetViewFactory(Intent intent) {
		
		MainApplication.updateSystemNightMode(this);

		// A missing extra yields INVALID_APPWIDGET_ID.
		int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		return new ReminderWidgetFactory(widgetId);
	}

}
