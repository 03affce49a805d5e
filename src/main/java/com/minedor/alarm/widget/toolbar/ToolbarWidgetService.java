package com.minedor.alarm.widget.toolbar;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.minedor.alarm.MainApplication;

import unnamed.CardWidgetFactory;

/**
 * List service of the toolbar widget: one row per list.
 */
public class ToolbarWidgetService extends RemoteViewsService {

	@Override
	public final RemoteViewsFactory onGetViewFactory(Intent intent) {
		MainApplication.updateSystemNightMode(this);
		return new CardWidgetFactory();
	}
}
