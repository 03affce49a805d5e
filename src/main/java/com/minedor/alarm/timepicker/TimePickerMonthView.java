/*
 * A month grid: a header with the month name between previous and next buttons, above a container
 * of six rows of seven TimePickerDayView cells. setMonth colours the header and builds the rows
 * the first time it is called. On every call it fills the cells with consecutive day timestamps
 * and blanks the leading and trailing cells. highlightDay marks the cell whose timestamp equals a
 * given date. adjustRowHeights pins each row's height so that cells are never taller than they are
 * wide. Button taps, day taps and container layout changes go to listener objects that hold this
 * view and a numeric code.
 */
package com.minedor.alarm.timepicker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.CalendarNavClickListener;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.LayoutChangeListener;
import unnamed.OnDaySelectListener;
import unnamed.RunnableTask2;

public class TimePickerMonthView extends LinearLayout {
	
	public final static int FLAG_NONE = 0; 

	/**
	 * "LLLL" gives the standalone month name in the default locale, followed by the year. The
	 * result is capitalized through Utils before display.
	 */
	public final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
	
	public final TextView monthLabel;
	public final LinearLayout weeksContainer;
	
	/**
	 * The start-of-month timestamp passed to setMonth, compared with Utils.beginOfMonth(now) to
	 * colour the header. It is 0 before the first setMonth, and that is the value the constructor
	 * formats into the header.
	 */
	public long month;
	
	public OnDaySelectListener dayListener;
	
	public TimePickerMonthView(Context baseContext) {
		super(baseContext);
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		
		final int padding = Utils.dpToPx(3);
		final LayoutParams wrapper = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		monthLabel = new TextView(getContext());
		monthLabel.setGravity(Gravity.CENTER);
		monthLabel.setTypeface(MainApplication.getFontRegular());
		monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.upper_text));
		monthLabel.setPadding(0, padding, 0, padding);
		monthLabel.setText(Utils.capitalize(monthFormat.format(month)));
		monthLabel.setLetterSpacing(-0.02f);
		
		RelativeLayout monthWrapper = new RelativeLayout(getContext());
		monthWrapper.setLayoutParams(wrapper);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		monthLabel.setLayoutParams(lp);
		
		monthWrapper.addView(monthLabel);
		
		ImageButton buttonLeft = new ImageButton(getContext());
		final int buttonSize = Utils.dpToPx(42);
		lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonLeft.setLayoutParams(lp);
		buttonLeft.setBackground(null);
		buttonLeft.setImageResource(DrawableResources.button_up);
		buttonLeft.setAdjustViewBounds(true);
		buttonLeft.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Both navigation buttons use the same listener class and differ only in the code, 0 or 1.
		buttonLeft.setOnClickListener(new CalendarNavClickListener(this, 0));
		
		monthWrapper.addView(buttonLeft);
		
		ImageButton buttonRight = new ImageButton(getContext());
		lp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonRight.setLayoutParams(lp);
		buttonRight.setBackground(null);
		buttonRight.setImageResource(DrawableResources.button_down);
		buttonRight.setAdjustViewBounds(true);
		buttonRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		buttonRight.setOnClickListener(new CalendarNavClickListener(this, 1));
		
		monthWrapper.addView(buttonRight);
		
		addView(monthWrapper);
		
		weeksContainer = new LinearLayout(getContext());
		// Height 0 with weight 1 lets the weeks container take all the height left below the
		// header row.
		weeksContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		weeksContainer.setOrientation(VERTICAL);
		weeksContainer.addOnLayoutChangeListener(new LayoutChangeListener(this, 3));
		
		addView(weeksContainer);
	}
	
	/** As highlightDay (DateTimeWheelListener, as the wheels turn). */
	public final void setSelectedDay(long date) {
		highlightDay(date);
	}

	/**
	 * Matching uses exact millisecond equality. The date must therefore be the same timestamp that
	 * setMonth stored in the cell, which is the month start plus a whole number of days.
	 */
	public final void highlightDay(long date) {
		for (int i = 0; i < weeksContainer.getChildCount(); i++) {
			LinearLayout week = (LinearLayout) weeksContainer.getChildAt(i);
			for (int j = 0; j < week.getChildCount(); j++) {
				TimePickerDayView dayView = (TimePickerDayView) week.getChildAt(j);
				dayView.setSelected(dayView.getDay() == date);
			}
		}
	}
	
	public final void setMonth(final long month) {
		this.month = month;
		
		monthLabel.setText(Utils.capitalize(monthFormat.format(month)));
		
		// The current month gets an accent colour, earlier months grey and later months the normal
		// text colour.
		final long now = Utils.beginOfMonth(System.currentTimeMillis());
		if (now == this.month)
			monthLabel.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFF2563EB);
		else if (this.month < now)
			monthLabel.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFF94A3B8);
		else
			monthLabel.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
		
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(month);
		cal.add(Calendar.MONTH, 1);
		
		// All six rows share this single LayoutParams object, so when adjustRowHeights edits a
		// row's params it changes every row at once.
		final LinearLayout.LayoutParams wrapper = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		
		final LinearLayout weeksLayout = weeksContainer;
		// The 6×7 cells are created only on the first call; later months reuse the same 42 cells.
		if (weeksLayout.getChildCount() == 0) /// create weeks
		{
			for (int i = 0; i < 6; i++)
			{
				LinearLayout weekView = new LinearLayout(getContext());
				weekView.setPadding(Utils.dpToPx(2), 0, Utils.dpToPx(2), 0);
				weekView.setOrientation(HORIZONTAL);
				weekView.setLayoutParams(wrapper); // 0, 1
				
				weeksLayout.addView(weekView);
				
				for (int j = 0; j < 7; j++)
					weekView.addView(new TimePickerDayView(getContext()));
			}
		}
		
		/// now loop thrue the calendar as regular
		cal.setTimeInMillis(this.month);
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// When MainApplication.isAccessGranted() returns true, the grid is laid out with Monday in
		// the first column.
		boolean isSorted = MainApplication.isAccessGranted(); /// week starts on Monday
		if (isSorted)
			cal.setFirstDayOfWeek(Calendar.MONDAY);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7 whatever setFirstDayOfWeek says. In
		// Monday-first mode the following step shifts it so that Monday=1 and Sunday=7.
		int w = cal.get(Calendar.DAY_OF_WEEK);
		
		/// number of empty cells before the first day of the month
		if (isSorted && --w < 1)
			w = 7;
		// This reduces to w - 1 blank cells before day 1. A month starting on Wednesday gives w=4
		// and 3 blanks in Sunday-first mode, but w=3 and 2 blanks in Monday-first mode. A Sunday
		// start in Monday-first mode gives w=7 and 6 blanks.
		int d0 = 7 - (8 - w);
		if (d0 == 7)
			d0 = 0;
		
		// One listener with code 2 is shared by every cell that holds a date.
		final CalendarNavClickListener listener = new CalendarNavClickListener(this, 2);
		for (int i = 0; i < 6; i++)
		{
			LinearLayout weekView = (LinearLayout) weeksLayout.getChildAt(i);
			// Leading blanks apply only to the first row, because d0 is reset to 0 at the end of
			// each row.
			for (int j = 0; j < d0; j++)
				((TimePickerDayView) (weekView.getChildAt(j))).setDay(0);
			
			for (int j = d0; j < 7; j++)
			{
				long timestamp = cal.getTimeInMillis();
				final TimePickerDayView dayView0 = (TimePickerDayView) (weekView.getChildAt(j));
				
				// days counts down the days still to place, and cells after the last day are
				// blanked. The 42 cells cover the widest case, 6 blanks plus 31 days, which needs
				// 37.
				if (days-- > 0)
				{
					dayView0.setDay(timestamp);
					dayView0.setOnClickListener(listener);
					// Calendar.add keeps the wall-clock time across daylight-saving changes, so a
					// month start at midnight gives every cell a midnight timestamp.
					cal.add(Calendar.DAY_OF_MONTH, 1);
				}
				else
					dayView0.setDay(0);
			}
			
			d0 = 0;
		}
		
		// Posting runs the task on the UI thread after the current pass, once the cells changed
		// above can be laid out.
		post(new RunnableTask2(this, 11));
	}
	
	public long getMonth() {
		return month;
	}

	/**
	 * Example: a 600 px high container and a 704 px row with 2 px padding on each side give 700/7
	 * = 100 per day and 600/6 = 100 per row, so rows are 100 px. At 900 px high, 150 exceeds 100,
	 * so rows stay at 100. The rows get weight 0 so they stop stretching to fill the container.
	 */
	public final void adjustRowHeights() {
		
		final LinearLayout weeksLayout = weeksContainer;
		
		if (weeksLayout == null || weeksLayout.getChildCount() == 0)
			return;
		
		/// 1. вычисляем доступную высоту
		int availHeight = weeksLayout.getHeight() - weeksLayout.getPaddingTop() - weeksLayout.getPaddingBottom();
		// A height of zero or less means the container has not been laid out yet, so nothing is
		// changed.
		if (availHeight <= 0)
			return;
		
		/// 2. берем ширину первой недели (если она уже есть)
		LinearLayout firstWeek = (LinearLayout) weeksLayout.getChildAt(0);
		// Falls back to the container's width when the first row has not been measured yet.
		int wWidth = firstWeek.getWidth() > 0 ? firstWeek.getWidth() : weeksLayout.getWidth();
		int avalWidth = wWidth - firstWeek.getPaddingLeft() - firstWeek.getPaddingRight();
		
		if (avalWidth <= 0)
			return;
		
		/// 3. вычисляем размер дня по ширине
		int dayWidth = avalWidth / 7;
		
		/// 4. вычисляем размер недели по высоте 
		int weekHeight = Math.min(availHeight / 6, dayWidth);
		
		if (weekHeight <= 0)
			return;
		
		for (int i = 0; i < weeksLayout.getChildCount(); i++)
		{
            LinearLayout weekView = (LinearLayout) weeksLayout.getChildAt(i);
            
            /// 6. установливаем принудительный размер
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) weekView.getLayoutParams();
            // Params are reassigned only when they differ, because setLayoutParams requests a new
            // layout.
            if (lp.height != weekHeight || lp.weight != 0f)
            {
	            lp.height = weekHeight;
	            lp.weight = 0f;
	            weekView.setLayoutParams(lp);
            }
        }
	}

	public void setOnDaySelectListener(OnDaySelectListener listener) {
		dayListener = listener;
	}

}
