/*
 * A date picker whose header, month list and year list all follow one shared DaySelection. The
 * constructor copies the caller's calendar and picks the first weekday, and onCreate builds every
 * view in code. The month list and year list report picks through onDaySelected and
 * onYearSelected. Each of these updates the selection, then redraws the header and list. Done
 * merges the picked day into the copied calendar, so its time of day survives, and hands it to the
 * listener. useSlashFormat works before or after the dialog is created.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.minedor.datepicker.AccessibleDateAnimator;
import com.minedor.datepicker.YearPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar date picker: a header with the weekday, the date and the year, a scrolling list of
 * months (MonthPagerAdapter) and a year list (YearPickerView) in its place when the year is
 * tapped. Done hands the picked day, with the time of day it was opened with, to the listener.
 */
public final class CalendarPickerDialog extends DatePickerState implements View.OnClickListener {
    public final DatePickListener listener;
    public final Calendar calendar;
    /**
     * getSelectedDay returns this same object and the month adapter holds it too, so every part
     * reads one selection instead of copies.
     */
    public final DaySelection selection = new DaySelection(0);
    /** Set by useSlashFormat: the header leaves out the weekday and shows a numeric date. */
    public boolean slashFormat;

    public TextView weekdayText, dateText, yearText, doneText, cancelText;
    public AccessibleDateAnimator animator;
    public ListView monthList;
    public MonthPagerAdapter monthAdapter;
    public YearPickerView yearPicker;

    public CalendarPickerDialog(Context context, DatePickListener listener, Calendar calendar) {
        super(context);
        this.listener = listener;
        // Cloned so the caller's Calendar is never changed; the clone keeps the original time of
        // day, which selectedMillis carries into the picked date.
        this.calendar = (Calendar) calendar.clone();
        selection.setTime(calendar.getTimeInMillis());
        // The year range is at least 1900 to 2100, widened to take in the starting year; a start
        // in 2150 gives maxYear 2150.
        minYear = Math.min(1900, selection.year);
        maxYear = Math.max(2100, selection.year);
        // Preference "first_day_week": 0 follows the locale, 1 starts on Monday, 2 on Sunday.
        int firstDay = MainApplication.getAppPreferences().getInt("first_day_week", 0);
        weekStart = firstDay == 1 ? Calendar.MONDAY : firstDay == 2 ? Calendar.SUNDAY
                : Calendar.getInstance().getFirstDayOfWeek();
    }

    /** For locales that write dates with slashes: no weekday in the header. */
    public void useSlashFormat() {
        slashFormat = true;
        // Before onCreate the views don't exist yet; onCreate hides the weekday itself when
        // slashFormat is already set.
        if (weekdayText != null) {
            weekdayText.setVisibility(View.GONE);
            updateHeader();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        Context context = getContext();
        boolean dark = MainApplication.isDarkThemeActive();
        int textColor = dark ? 0xFFF5F5F7 : 0xFF1C1C1E;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(dark ? DrawableResources.shape_rounded_dark_no_padding : DrawableResources.shape_rounded_white_no_padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Utils.dpToPx(12);
        header.setPadding(padding, padding, padding, padding);
        weekdayText = headerText(context, 16, 0xFF94A3B8, MainApplication.getFont());
        dateText = headerText(context, 30, 0xFF2563EB, MainApplication.getFontBold());
        yearText = headerText(context, 18, textColor, MainApplication.getFont());
        dateText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        header.addView(weekdayText);
        header.addView(dateText);
        header.addView(yearText);
        if (slashFormat) {
            weekdayText.setVisibility(View.GONE);
        }
        root.addView(header);

        animator = new AccessibleDateAnimator(context, null);
        monthList = new ListView(context);
        monthList.setDivider(null);
        monthList.setDividerHeight(0);
        monthAdapter = new MonthPagerAdapter(context, this);
        monthList.setAdapter(monthAdapter);
        yearPicker = new YearPickerView(context, this);
        animator.addView(monthList);
        animator.addView(yearPicker);
        // The month list is child 0 and the year picker child 1; showMonth and onClick switch
        // between them by these indexes, so the add order matters.
        root.addView(animator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(300)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(padding, 0, padding, padding);
        cancelText = headerText(context, 16, 0xFF94A3B8, MainApplication.getFontBold());
        cancelText.setText(StringIds.cancel);
        doneText = headerText(context, 16, 0xFF2563EB, MainApplication.getFontBold());
        doneText.setText(StringIds.done);
        cancelText.setPadding(padding, padding, padding, padding);
        doneText.setPadding(padding, padding, padding, padding);
        cancelText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        buttons.addView(cancelText);
        buttons.addView(doneText);
        root.addView(buttons);

        setContentView(root);
        getWindow().setLayout(Utils.dpToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both need the views built above; updateHeader returns early while dateText is null.
        updateHeader();
        showMonth();
    }

    private static TextView headerText(Context context, int sizeSp, int color, android.graphics.Typeface typeface) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setTypeface(typeface);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private long selectedMillis() {
        Calendar day = (Calendar) calendar.clone();
        // Setting day 1 first makes getActualMaximum refer to the target month, so the day can be
        // clamped; year 2023, month 1 (February), day 31 gives 28 February.
        day.set(selection.year, selection.month, 1);
        day.set(Calendar.DAY_OF_MONTH, Math.min(selection.day, day.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return day.getTimeInMillis();
    }

    public void updateHeader() {
        if (dateText == null) {
            return;
        }
        long millis = selectedMillis();
        Locale locale = Locale.getDefault();
        weekdayText.setText(new SimpleDateFormat("EEEE", locale).format(millis));
        // Slash format gives a numeric month/day; otherwise the locale's own day-and-short-month
        // order is used.
        String pattern = slashFormat ? "MM/dd" : DateFormat.getBestDateTimePattern(locale, "dMMM");
        dateText.setText(new SimpleDateFormat(pattern, locale).format(millis));
        yearText.setText(String.valueOf(selection.year));
        animator.dateMillis = millis;
    }

    /** Shows the month list scrolled to the selected month. */
    public void showMonth() {
        animator.setDisplayedChild(0);
        // One list row per month counted from January of minYear; with minYear 1900, March 2024
        // (month 2) is row 124 * 12 + 2 = 1490.
        monthList.setSelection((selection.year - minYear) * 12 + selection.month);
    }

    @Override
    public DaySelection getSelectedDay() {
        return selection;
    }

    @Override
    public void onYearSelected(int year) {
        selection.year = year;
        // 29 February in a year without it becomes the 28th.
        selection.setTime(selectedMillis());
        // The adapter already holds this object; notifyDataSetChanged is what makes its rows
        // redraw the new highlight.
        monthAdapter.selection = selection;
        monthAdapter.notifyDataSetChanged();
        updateHeader();
        showMonth();
    }

    @Override
    public void onDaySelected(DaySelection day) {
        // Fields are copied rather than keeping the passed object, so the shared selection stays
        // the same instance the adapter and year picker see.
        selection.year = day.year;
        selection.month = day.month;
        selection.day = day.day;
        monthAdapter.selection = selection;
        monthAdapter.notifyDataSetChanged();
        updateHeader();
    }

    @Override
    public void onClick(View view) {
        if (view == dateText) {
            showMonth();
        } else if (view == yearText) {
            // The year list replaces the month list and scrolls to the selected year; tapping the
            // date returns to the months.
            animator.setDisplayedChild(1);
            yearPicker.showSelectedYear();
        } else if (view == doneText) {
            // The clamped day goes into the cloned calendar, so the listener gets the picked date
            // with the opening time of day.
            calendar.setTimeInMillis(selectedMillis());
            listener.onDatePicked(calendar);
            dismiss();
        } else {
            // Cancel, and any other view routed here, closes without telling the listener.
            dismiss();
        }
    }
}
