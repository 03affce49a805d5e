package com.minedor.alarm.widget.calendar;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;

import unnamed.CalendarWidgetFactory;

/**
 * List service of the calendar widget: the reminders of the day selected in the widget
 * (calendar_widget_selected_day), followed by an "add reminder" row.
 */
public class CalendarWidgetService extends RemoteViewsService {

	@Override
	public final RemoteViewsFactory onGetViewFactory(Intent intent) {
		MainApplication.updateSystemNightMode(this);
		return new CalendarWidgetFactory(this);
	}
}
