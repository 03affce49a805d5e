package com.minedor.datepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.DatePickerState;
import unnamed.LayoutResources;
import unnamed.SelectionListAdapter;

/**
 * The date picker's year list, from the controller's minYear to maxYear. The controller's
 * selected year carries the circle; tapping a year moves the circle there and tells the
 * controller.
 */
public class YearPickerView extends ListView implements AdapterView.OnItemClickListener {

	public final DatePickerState controller;
	/** The row that currently shows the circle. */
	public TextViewWithCircularIndicator selectedView;

	public YearPickerView(Context context, DatePickerState controller) {
		super(context);
		this.controller = controller;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ArrayList<String> years = new ArrayList<>();
		for (int year = controller.minYear; year <= controller.maxYear; year++) {
			years.add(String.valueOf(year));
		}
		setAdapter(new SelectionListAdapter(this, context, LayoutResources.year_label_text_view, years));
		setOnItemClickListener(this);
		setDividerHeight(0);
		setVerticalFadingEdgeEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextViewWithCircularIndicator clicked = (TextViewWithCircularIndicator) view;
		if (selectedView != null && selectedView != clicked) {
			selectedView.drawIndicator = false;
			selectedView.refreshIndicator();
		}
		clicked.drawIndicator = true;
		clicked.refreshIndicator();
		selectedView = clicked;
		controller.onYearSelected(Integer.parseInt(clicked.getText().toString()));
	}

	/** Scrolls the list so that the selected year sits in the middle. */
	public void showSelectedYear() {
		final int position = controller.getSelectedDay().year - controller.minYear;
		post(new Runnable() {
			@Override
			public void run() {
				setSelectionFromTop(position, getHeight() / 2 - (selectedView != null ? selectedView.getHeight() / 2 : 0));
			}
		});
	}
}
