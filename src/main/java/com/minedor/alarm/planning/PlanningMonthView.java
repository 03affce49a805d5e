/*
 * A month block with a title label above an empty vertical daysContainer, which other code fills
 * with day rows. The title is formatted once, in the constructor, from monthMillis.
 */
package com.minedor.alarm.planning;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TreeMap;

public class PlanningMonthView extends LinearLayout
	{
	public final SimpleDateFormat monthFormat;
	public final LinearLayout daysContainer;
	public final TextView titleView;
	public long monthMillis;
	public TreeMap eventsByDay;

	public PlanningMonthView(Context context)
		{
		super(context);
		// "LLLL yyyy" gives the stand-alone full month name and the year in the default locale.
		// The result is capitalized before display.
		monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

		// AbsListView.LayoutParams are the params type for children of list-based views such as
		// ListView.
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		int padding = Utils.dpToPx(10);

		titleView = new TextView(getContext());

		// The title and the days container share one params object.
		ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		titleView.setLayoutParams(match);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTypeface(MainApplication.getFontRegular());
		// The single-argument setTextSize interprets its value in scaled pixels.
		titleView.setTextSize(Utils.getGlobalHeaderFontSize(null));
		titleView.setPadding(0, padding, 0, padding);
		titleView.setText(Utils.capitalize(monthFormat.format(this.monthMillis)));
		titleView.setLetterSpacing(-0.02f);
		addView(titleView);

		daysContainer = new LinearLayout(getContext());
		daysContainer.setLayoutParams(match);
		daysContainer.setOrientation(LinearLayout.VERTICAL);
		addView(daysContainer);
		}
	}
