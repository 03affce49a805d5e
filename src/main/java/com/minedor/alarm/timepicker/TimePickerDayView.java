/*
 * A single calendar cell: a vertical layout with a day-of-month label and an optional
 * alternative-calendar date label under it. setDay fills the cell from a millisecond timestamp, or
 * blanks it and makes it untappable when given 0. getDay returns the timestamp held in the cell's
 * Calendar. The month view matches that value against a date to mark the selected cell.
 */
package com.minedor.alarm.timepicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;

import unnamed.DimenIds;
import unnamed.DrawableResources;

public class TimePickerDayView extends LinearLayout {

	/**
	 * Holds the last non-zero timestamp passed to setDay, and getDay reads it back. setDay(0)
	 * returns before touching it, so a blanked cell still reports its previous day, or its
	 * creation time if it was never set.
	 */
	public final Calendar calendar = Calendar.getInstance();
	public final TextView dayLabel;
	public final TextView hijriLabel;

	public TimePickerDayView(Context baseContext) {
		super(baseContext);
		
		// Every cell gets the same weight, so the seven cells in a horizontal week row split its
		// width evenly.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.1333f));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		
		// Both labels share this one LayoutParams instance.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		dayLabel = new TextView(getContext());
		dayLabel.setTypeface(MainApplication.getFont());
		dayLabel.setGravity(Gravity.CENTER);
		dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.title_text));
		dayLabel.setLetterSpacing(-0.02f);
		dayLabel.setLayoutParams(layoutParams);
		
		addView(dayLabel);
		
		hijriLabel = new TextView(getContext());
		hijriLabel.setLayoutParams(layoutParams);
		hijriLabel.setGravity(Gravity.CENTER);
		hijriLabel.setTypeface(MainApplication.getFont());
		hijriLabel.setTextColor(0xFF94A3B8);
		hijriLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.small_text));
		hijriLabel.setLetterSpacing(-0.02f);
		// Stays hidden until setDay finds that the alternative calendar is enabled.
		hijriLabel.setVisibility(View.GONE);
		
		addView(hijriLabel);
	}
	
	public final void setDay(long day) {
		final TextView dl = dayLabel;
		final TextView hl = hijriLabel;
		
		// Zero marks a padding cell outside the month. The background, labels, click listener,
		// clickability and focus are all cleared, so the cell shows nothing and ignores taps.
		if (day == 0)
		{
			setBackground(null);
			
			dl.setVisibility(View.GONE);
			hl.setVisibility(View.GONE);
			
			setOnClickListener(null);
			
			setClickable(false);
			setFocusable(false);
			return;
		}
		
		setBackgroundResource(MainApplication.isDarkThemeActive() ? DrawableResources.calendar_selector_dark : DrawableResources.calendar_selector);
		
		final Calendar cal = calendar;
		cal.setTimeInMillis(day);
		
		dl.setVisibility(View.VISIBLE);
		
		// Today is detected only by exact equality with the start of today. Earlier days turn
		// grey, today turns bold green, and later days use the normal colour. For example, a
		// timestamp of noon today is greater than now, so it is drawn as a future day.
		final long now = Utils.getBeginOfDay(System.currentTimeMillis());
		if (now > cal.getTimeInMillis())
		{
			dl.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFF94A3B8);
			dl.setTypeface(MainApplication.getFont());
		}
		else if (now == cal.getTimeInMillis())
		{
			dl.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF5BD77B : 0xFF15803D);		
			dl.setTypeface(MainApplication.getFontBold());
		}
		else
		{
			dl.setTypeface(MainApplication.getFont());
			
			// Sundays get the red or orange accent only among future days; past days stay grey and
			// today stays green.
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			{
				dl.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFFDC2626);
			}
			else
				dl.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
		}
		
		dl.setText("" + cal.get(Calendar.DAY_OF_MONTH));
		
		if (MainApplication.usesAlternativeCalendar())
		{
			hl.setText(Utils.getHijriDateString(cal.getTimeInMillis()));
			hl.setVisibility(View.VISIBLE);
		}
		else
			hl.setVisibility(View.GONE);
		
		// These flags are restored because the zero branch turns them off. The click listener
		// itself is attached by the caller after setDay.
		setClickable(true);
		setFocusable(true);
	}
	
	public long getDay() {
		return calendar.getTimeInMillis();
	}
	
}
