package com.minedor.alarm.widget.black;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;

import unnamed.TodayWidgetFactory;

/**
 * List service of the black widget: today's reminders, the same for every instance.
 */
public class BlackWidgetService extends RemoteViewsService {

	@Override
	public final RemoteViewsFactory onGetViewFactory(Intent intent) {
		MainApplication.updateSystemNightMode(this);
		return new TodayWidgetFactory();
	}
}
