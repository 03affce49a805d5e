/*
 * A calendar cell for one day of a month grid. The constructor builds, once, a vertical column
 * holding a day-number label, a hidden secondary-date label and a container with three reminder
 * rows. bindDay refills those same child views each time the cell is reused. A zero date turns the
 * cell into a blank, non-clickable placeholder. Any other date sets the selector background and
 * colors the day number by comparing the date with the start of today. It then fills up to three
 * reminder rows and routes clicks through ClickRouter.
 */
package com.minedor.alarm.planning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;

import java.util.Calendar;
import java.util.List;

import unnamed.ClickRouter;
import unnamed.DimenIds;
import unnamed.DrawableResources;
import unnamed.PlanningDialog;

public class PlanningDayView extends LinearLayout
	{
	/**
	 * selectedDate, reminders and isToday are written only by bindDay. The zero-date path resets
	 * isToday but leaves the other two holding the previous binding's values.
	 */
	public Calendar selectedDate;
	public List reminders;
	public boolean isToday;

	public final TextView dayNumberView;
	public final TextView hijriDateView;
	public final LinearLayout reminderContainer;
	public PlanningDialog dayListener;

	public PlanningDayView(Context context)
		{
		super(context);

		// A weight only takes effect when the parent is a LinearLayout. These params are the
		// LinearLayout variant inherited by this class.
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.1333f));

		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);

		// One params object is shared by both labels, so a change to it applies to both.
		LayoutParams textViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		dayNumberView = new TextView(getContext());
		dayNumberView.setMinHeight(Utils.dpToPx(40));
		dayNumberView.setTypeface(MainApplication.getFont());
		dayNumberView.setGravity(Gravity.CENTER);
		dayNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.header_text));
		dayNumberView.setLetterSpacing(-0.02f);
		dayNumberView.setLayoutParams(textViewParams);
		addView(dayNumberView);

		hijriDateView = new TextView(getContext());
		hijriDateView.setLayoutParams(textViewParams);
		hijriDateView.setGravity(Gravity.CENTER);
		hijriDateView.setTypeface(MainApplication.getFont());
		hijriDateView.setTextColor(0xFF94A3B8);
		hijriDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.lower_text));
		hijriDateView.setLetterSpacing(-0.02f);
		// This label stays hidden until bindDay shows it, which happens only when
		// MainApplication.usesAlternativeCalendar() returns true.
		hijriDateView.setVisibility(View.GONE);
		addView(hijriDateView);

		LayoutParams reminderContainerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		reminderContainer = new LinearLayout(getContext());
		reminderContainer.setLayoutParams(reminderContainerParams);
		reminderContainer.setOrientation(LinearLayout.VERTICAL);

		// All three reminder rows share this params object. Their vertical margins and their top,
		// right and bottom padding use the same dp value, and only the left padding uses paddingH.
		LinearLayout.LayoutParams childMarginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int margin = Utils.dpToPx(0.8f);
		int paddingH = Utils.dpToPx(2.5f);
		childMarginLayoutParams.topMargin = margin;
		childMarginLayoutParams.bottomMargin = margin;

		// up to three reminder titles are shown per day
		for(int i = 0; i < 3; i++)
			{
			// The rows are built here once and never added or removed later. bindDay reaches them
			// with getChildAt(0..2), so its loop counts of 3 must stay in step with this loop.
			TextView reminderView = new TextView(getContext());
			reminderView.setLayoutParams(childMarginLayoutParams);
			reminderView.setGravity(Gravity.CENTER_VERTICAL);
			reminderView.setSingleLine(true);
			reminderView.setTypeface(MainApplication.getFontBold());
			reminderView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : Color.WHITE);
			reminderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainApplication.getAppContext().getResources().getDimensionPixelSize(DimenIds.small_text));
			reminderView.setPadding(paddingH, margin, margin, margin);
			reminderView.setLetterSpacing(-0.02f);
			reminderContainer.addView(reminderView);
			}

		addView(reminderContainer);
		}

	/**
	 * Binds the cell to a day. date is in milliseconds and reminders holds Tables.T_REMINDER
	 * elements or is null. The today check compares date for equality with
	 * Utils.getBeginOfDay(now), so a date must itself be a start-of-day value to be highlighted.
	 * For example, 10:00 today is later than today's start value, so it takes the future branch
	 * and isToday stays false.
	 */
	public final void bindDay(List reminders, long date)
		{
		final TextView dayNumberView = this.dayNumberView;
		final TextView hijriDateView = this.hijriDateView;
		final LinearLayout reminderContainer = this.reminderContainer;

		// a zero date marks an empty cell
		if(date == 0)
			{
			// Only the labels and the three rows are hidden here. The reminder container keeps
			// whatever visibility the last binding gave it.
			this.setBackground(null);
			isToday = false;

			dayNumberView.setVisibility(View.GONE);
			hijriDateView.setVisibility(View.GONE);
			this.setOnClickListener(null);
			this.setClickable(false);
			this.setFocusable(false);

			for(int i = 0; i < 3; i++)
				{
				reminderContainer.getChildAt(i).setVisibility(View.GONE);
				}
			return;
			}

		this.setBackgroundResource(MainApplication.isDarkThemeActive() ? DrawableResources.calendar_selector_dark : DrawableResources.calendar_selector);

		selectedDate = Calendar.getInstance();
		selectedDate.setTimeInMillis(date);
		this.reminders = reminders;

		dayNumberView.setVisibility(View.VISIBLE);

		// Past days take the first branch and today's exact value takes the second. Everything
		// later takes the third, which is the only branch that checks the weekday.
		long currentDate = Utils.getBeginOfDay(System.currentTimeMillis());

		if(currentDate > selectedDate.getTimeInMillis())
			{
			dayNumberView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF98989D : 0xFF94A3B8);
			dayNumberView.setTypeface(MainApplication.getFont());
			isToday = false;
			}
		else if(currentDate == selectedDate.getTimeInMillis())
			{
			dayNumberView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFF5BD77B : 0xFF15803D);
			dayNumberView.setTypeface(MainApplication.getFontBold());
			isToday = true;
			}
		else
			{
			isToday = false;
			dayNumberView.setTypeface(MainApplication.getFont());
			// Only future Sundays get their own color. A past Sunday or a Sunday that is today
			// follows the past or today rule.
			if(selectedDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				{
				dayNumberView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF0B36F : 0xFFDC2626);
				}
			else
				{
				dayNumberView.setTextColor(MainApplication.isDarkThemeActive() ? 0xFFF5F5F7 : 0xFF1C1C1E);
				}
			}

		// A null list hides the whole container. An empty list shows the container with all three
		// rows hidden.
		if(this.reminders == null)
			{
			reminderContainer.setVisibility(View.GONE);
			}
		else
			{
			reminderContainer.setVisibility(View.VISIBLE);

			// Each row is cleared of the previous binding's text and background and left hidden.
			// The fill loop below shows again only the rows it fills.
			for(int i = 0; i < 3; i++)
				{
				TextView reminderItem = (TextView)reminderContainer.getChildAt(i);
				reminderItem.setVisibility(View.VISIBLE);
				reminderItem.setBackground(null);
				reminderItem.setText(null);
				reminderItem.setVisibility(View.GONE);
				}
			}

		dayNumberView.setText("" + selectedDate.get(Calendar.DAY_OF_MONTH));
		// A fresh ClickRouter is attached on every bind, with the target number 22 passed as it
		// stands.
		this.setOnClickListener(new ClickRouter(this, 22));

		if(MainApplication.usesAlternativeCalendar())
			{
			hijriDateView.setText(Utils.getHijriDateString(selectedDate.getTimeInMillis()));
			hijriDateView.setVisibility(VISIBLE);
			}
		else
			{
			hijriDateView.setVisibility(GONE);
			}

		// Rows are filled in list order, and reminders past the third are not shown. With five
		// reminders, rows 0–2 show the first three. With two reminders, row 2 stays hidden.
		if(this.reminders != null)
			{
			for(int i = 0; i < 3; i++)
				{
				if(i < this.reminders.size())
					{
					TextView reminderItem = (TextView)reminderContainer.getChildAt(i);
					reminderItem.setVisibility(View.VISIBLE);

					// The cast requires every element to be a Tables.T_REMINDER, or it throws
					// ClassCastException.
					Tables.T_REMINDER reminder = (Tables.T_REMINDER)this.reminders.get(i);

					if(reminder.N_IMPORTANT)
						{
						// The span covers indices 0 to 3, which is exactly the three-character
						// prefix. The title itself keeps the row's text color.
						String titleWithImportantTag = "!!!" + reminder.N_TITLE;
						SpannableString spannableTitle = new SpannableString(titleWithImportantTag);
						spannableTitle.setSpan(new ForegroundColorSpan(0xFFFACC15), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						reminderItem.setText(spannableTitle);
						}
					else
						{
						reminderItem.setText(reminder.N_TITLE);
						}

					GradientDrawable backgroundDrawable = new GradientDrawable();
					backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
					float radius3dp = Utils.dpToPx(3);
					// The radii come in pairs for top-left, top-right, bottom-right and
					// bottom-left. That rounds the two left corners and keeps the right corners
					// square.
					backgroundDrawable.setCornerRadii(new float[]{radius3dp, radius3dp, 0, 0, 0, 0, radius3dp, radius3dp});

					// done, overdue and upcoming reminders get different colors
					int color1 = reminder.N_DONE ? (MainApplication.isDarkThemeActive() ? 0xFF166534 : 0xFF15803D) : (reminder.N_TIME < System.currentTimeMillis() ? (MainApplication.isDarkThemeActive() ? 0xFFB91C1C : 0xFFDC2626) : (MainApplication.isDarkThemeActive() ? 0xFF1E40AF : 0xFF2563EB));
					// Done takes precedence over time, so a done reminder keeps the done color
					// even after N_TIME has passed. An undone reminder counts as overdue when
					// N_TIME is earlier than the current clock in milliseconds.
					backgroundDrawable.setColor(color1);
					reminderItem.setBackground(backgroundDrawable);
					}
				}
			}

		// These calls restore the clickable and focusable state that the zero-date path switches
		// off.
		this.setClickable(true);
		this.setFocusable(true);
		}
	}
