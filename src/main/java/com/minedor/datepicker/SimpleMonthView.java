/*
 * Draws one month grid and maps taps back to days. setMonthParams turns a parameter map into year,
 * month, selected day and week start, then works out the month's length and the column of the 1st.
 * onMeasure, onDraw and dayAt all use the same fixed header and row heights in dp, so the drawn
 * grid and the hit test agree. The constructor calls setMonthParams with an empty map, so a new
 * view shows the current month until it is given other parameters.
 */
package com.minedor.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.minedor.alarm.MainApplication;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import unnamed.DayClickListener;
import unnamed.DaySelection;

/**
 * One month of the date picker drawn on a canvas: a row of weekday initials, then rowCount weeks
 * of day numbers. Today is drawn in the accent colour and the selected day on a filled circle. A tap
 * on a day is reported to the day click listener.
 */
public class SimpleMonthView extends View {

	/** Number of week rows the view makes room for. */
	public int rowCount = 6;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final int textColor;
	/**
	 * Used both for today's number and for the circle behind the selected day.
	 */
	private final int accentColor = 0xFF2563EB;
	private int year;
	private int month;
	/**
	 * A 1-based day of the month; -1, or any value outside the month, draws no circle.
	 */
	private int selectedDay = -1;
	private int weekStart = Calendar.getInstance().getFirstDayOfWeek();
	private int daysInMonth;
	/** Column of the 1st of the month, 0 being weekStart. */
	private int firstColumn;
	private DayClickListener dayClickListener;

	public SimpleMonthView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
		textColor = MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * density);
		headerPaint.setTextAlign(Paint.Align.CENTER);
		headerPaint.setTextSize(12 * density);
		headerPaint.setColor(0xFF94A3B8);
		selectedPaint.setColor(accentColor);
		// With an empty map the view shows the current month with no selection, and the locale's
		// first weekday, because the default of 0 fails the range check.
		setMonthParams(new HashMap());
	}

	public void setOnDayClickListener(DayClickListener listener) {
		dayClickListener = listener;
	}

	/**
	 * Takes the month to show from the map: "year", "month" (0-11), "selected_day" (-1 for none)
	 * and "week_start" (a Calendar day constant). The map is kept as the view's tag.
	 */
	public void setMonthParams(HashMap params) {
		setTag(params);
		Calendar now = Calendar.getInstance();
		year = intParam(params, "year", now.get(Calendar.YEAR));
		month = intParam(params, "month", now.get(Calendar.MONTH));
		selectedDay = intParam(params, "selected_day", -1);
		int start = intParam(params, "week_start", 0);
		// Calendar.SUNDAY is 1 and SATURDAY is 7; any other value, including the default 0, falls
		// back to the locale's first day of the week.
		weekStart = start >= Calendar.SUNDAY && start <= Calendar.SATURDAY ? start : now.getFirstDayOfWeek();
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so only the date counts; getActualMaximum then gives,
		// e.g., 29 for February 2024.
		calendar.clear();
		calendar.set(year, month, 1);
		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example: with weekStart Monday (2) and the 1st on a Wednesday (4), (4 - 2 + 7) % 7 = 2,
		// the third column. With the 1st on a Sunday (1), (1 - 2 + 7) % 7 = 6, the last column.
		firstColumn = (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
	}

	/**
	 * Only Integer values count; a Long or a String under the key gives the fallback.
	 */
	private static int intParam(HashMap params, String key, int fallback) {
		Object value = params.get(key);
		return value instanceof Integer ? (Integer) value : fallback;
	}

	private float headerHeight() {
		return 28 * density;
	}

	private float rowHeight() {
		return 44 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height ignores heightMeasureSpec. At density 2 with six rows it is 56 + 528 = 584 px
		// plus padding. Six rows hold the worst case, where firstColumn is 6 and the month has 31
		// days, giving 37 cells.
		int height = (int) (headerHeight() + rowHeight() * rowCount) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
		float top = getPaddingTop();
		String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		Paint.FontMetrics headerMetrics = headerPaint.getFontMetrics();
		for (int column = 0; column < 7; column++) {
			// Turns a column into a Calendar weekday. With weekStart Monday (2), column 6 gives (2
			// - 1 + 6) % 7 + 1 = 1, Sunday. getShortWeekdays is indexed by these constants, 1 to
			// 7.
			int day = (weekStart - 1 + column) % 7 + 1;
			String name = weekdays[day];
			String initial = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.getDefault());
			float x = getPaddingLeft() + columnWidth * (column + 0.5f);
			// The ascent is negative, so subtracting half of ascent plus descent places the glyphs
			// vertically centred in the header band.
			canvas.drawText(initial, x, top + headerHeight() / 2f - (headerMetrics.ascent + headerMetrics.descent) / 2f, headerPaint);
		}
		Calendar today = Calendar.getInstance();
		boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float radius = Math.min(columnWidth, rowHeight()) * 0.42f;
		for (int day = 1; day <= daysInMonth; day++) {
			// Cells count row by row from the top left. With firstColumn 2, day 10 is cell 11: row
			// 1, column 4.
			int cell = firstColumn + day - 1;
			float x = getPaddingLeft() + columnWidth * (cell % 7 + 0.5f);
			float y = top + headerHeight() + rowHeight() * (cell / 7 + 0.5f);
			// The selected day takes priority over today, so a selected today shows white on the
			// circle.
			if (day == selectedDay) {
				canvas.drawCircle(x, y, radius, selectedPaint);
				textPaint.setColor(0xFFFFFFFF);
			} else if (thisMonth && day == today.get(Calendar.DAY_OF_MONTH)) {
				textPaint.setColor(accentColor);
			} else {
				textPaint.setColor(textColor);
			}
			canvas.drawText(String.valueOf(day), x, y - (metrics.ascent + metrics.descent) / 2f, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Taps act only on ACTION_UP. Returning true for every event keeps the gesture, so the up
		// event reaches this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int day = dayAt(event.getX(), event.getY());
			if (day > 0 && dayClickListener != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				// The date is taken at midnight in the default time zone, because the other fields
				// were cleared.
				calendar.set(year, month, day);
				DaySelection selection = new DaySelection(0);
				selection.setTime(calendar.getTimeInMillis());
				dayClickListener.onDayClick(this, selection);
			}
		}
		return true;
	}

	/** The day under the point, or -1 outside the days of the month. */
	private int dayAt(float x, float y) {
		float columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
		float rowsTop = getPaddingTop() + headerHeight();
		// Points in the padding or in the weekday header hit no day.
		if (x < getPaddingLeft() || x >= getWidth() - getPaddingRight() || y < rowsTop) {
			return -1;
		}
		// This inverts the mapping in onDraw. A tap in row 1, column 4 gives cell 11, and with
		// firstColumn 2 that is day 10. Leading empty cells and cells below the month fall outside
		// 1 to daysInMonth and give -1.
		int cell = (int) ((y - rowsTop) / rowHeight()) * 7 + (int) ((x - getPaddingLeft()) / columnWidth);
		int day = cell - firstColumn + 1;
		return day >= 1 && day <= daysInMonth ? day : -1;
	}
}
