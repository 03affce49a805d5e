/*
 * Shows a date-and-time picker dialog made of date, hour, minute and AM/PM wheels, a month view
 * and a row of transfer-time shortcuts. The constructor fixes the minute step and start time;
 * onCreate inflates the layout, finds and styles the wheels, then calls populateWheels, which
 * fills the label lists and selects the start time. getSelectedTime turns the wheel positions back
 * into milliseconds, and updateTextColors recolors the selection by whether that time has passed.
 * The wheel methods need the views found in onCreate, which updateTextColors checks before it
 * runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.timepicker.TimePickerMonthView;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public final class TimePickerDialog extends AdDialog {

    /**
     * Start-of-day times kept parallel to dateLabels: a date wheel position indexes both lists, so
     * every insertion must go into both at the same index.
     */
    public final ArrayList dateMillis = new ArrayList();
    public final ArrayList dateLabels = new ArrayList();
    public final ArrayList hourLabels = new ArrayList();
    public final ArrayList minuteLabels = new ArrayList();
    public final ArrayList ampmLabels = new ArrayList();
    public final ListActionCallback callback;

    public final int dateVisibility = -1;
    /**
     * Formats labels for days other than today and tomorrow, in the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EE d MMM yy", Locale.getDefault());

    public String title;
    public WheelPicker dateWheel;
    public WheelPicker hourWheel;
    public WheelPicker minuteWheel;
    public WheelPicker ampmWheel;
    public final boolean showOnceButton;
    /**
     * Minutes between neighboring entries of the minute wheel; a position times this step gives
     * the minute.
     */
    public int stepMinutes;
    public TimePickerMonthView monthView;
    public long timeMillis;
    /**
     * When set, the next requestDismiss closes the dialog without calling onCleared; onStart
     * clears it.
     */
    public boolean dismissPending;

    public TimePickerDialog(final Context context, final long timeMillis, final boolean flag,
                            final ListActionCallback callback) {
        super(context);
        label_0:
        {
            // The stored setting 0, 1 or 2 selects a step of 1, 5 or 10 minutes; a missing setting
            // reads as 1, giving 5.
            final int step = MainApplication.getAppPreferences().getInt("step_scroll_time", 1);
            switch (step) {
                case 0:
                    this.stepMinutes = 1;
                    break label_0;
                case 1:
                    this.stepMinutes = 5;
                    break label_0;
                case 2:
                    this.stepMinutes = 10;
                    break label_0;
                default:
                    break label_0;
            }
        }
        // A start time already past is replaced by now plus one step, for example now plus 300000
        // ms with a 5-minute step.
        if (timeMillis < System.currentTimeMillis()) {
            final int n = 1;
            final long n2 = System.currentTimeMillis() + this.stepMinutes * 1000 * 60 * n;
            this.timeMillis = n2;
        } else {
            this.timeMillis = timeMillis;
        }
        this.callback = callback;
        this.showOnceButton = flag;
    }

    @Override
    public void requestDismiss() {
        // A pending dismissal closes once without the callback and resets the flag; otherwise the
        // callback's onCleared runs before closing.
        if (this.dismissPending) {
            this.dismissPending = false;
            this.dismiss();
        } else {
            if (this.callback != null) {
                this.callback.onCleared();
            }
            this.dismiss();
        }
    }

    /**
     * Fills the label lists, hands them to the wheels, then moves each wheel to the start time and
     * recolors the selection.
     */
    public final void populateWheels() {
        this.hourLabels.clear();
        this.minuteLabels.clear();
        this.ampmLabels.clear();
        if (MainApplication.is24HourFormat()) {
            // In 24-hour mode the labels run 0 to 23, so a position equals its hour; in 12-hour
            // mode they run 1 to 12 at positions 0 to 11.
            for (int i = 0; i < 24; ++i) {
                this.hourLabels.add(String.valueOf(i));
            }
        } else {
            for (int j = 1; j < 13; ++j) {
                this.hourLabels.add(String.valueOf(j));
            }
        }
        // With a 5-minute step this gives 00, 05 up to 55, twelve entries.
        for (int k = 0; k < 60; k += this.stepMinutes) {
            this.minuteLabels.add(String.format(Locale.getDefault(), "%02d", k));
        }
        this.ampmLabels.add("AM");
        this.ampmLabels.add("PM");
        final Calendar instance = Calendar.getInstance();
        Utils.setCalendarStartDay(instance);
        final boolean usesAlternativeCalendar = MainApplication.usesAlternativeCalendar();
        // Builds 367 days starting from the calendar as set by setCalendarStartDay: today and
        // tomorrow get their named labels, other days a formatted date, each followed by the
        // alternative calendar date when that calendar is enabled.
        for (int l = 0; l < 367; ++l) {
            if (Utils.timeInToday(instance.getTimeInMillis())) {
                String s = this.getContext().getResources().getString(StringIds.today);
                if (usesAlternativeCalendar) {
                    s = TextJoiner.join(s, " ").append(Utils.getHijriDateString(instance.getTimeInMillis())).toString();
                }
                this.dateLabels.add(s);
            } else if (Utils.timeInTomorrow(instance.getTimeInMillis())) {
                String s2 = this.getContext().getResources().getString(StringIds.tomorrow);
                if (usesAlternativeCalendar) {
                    s2 = TextJoiner.join(s2, " ").append(Utils.getHijriDateString(instance.getTimeInMillis())).toString();
                }
                this.dateLabels.add(s2);
            } else {
                String s3 = Utils.capitalize(this.dateFormat.format(instance.getTime()));
                if (usesAlternativeCalendar) {
                    s3 = TextJoiner.join(s3, " ").append(Utils.getHijriDateString(instance.getTimeInMillis())).toString();
                }
                this.dateLabels.add(s3);
            }
            // Zeroing the time fields stores each day as its local midnight rather than the
            // current time of day.
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            this.dateMillis.add(instance.getTimeInMillis());
            instance.add(Calendar.DAY_OF_YEAR, 1);
        }
        this.hourWheel.setData(this.hourLabels);
        this.minuteWheel.setData(this.minuteLabels);
        this.ampmWheel.setData(this.ampmLabels);
        this.dateWheel.setData(this.dateLabels);
        instance.setTimeInMillis(this.timeMillis);
        if (MainApplication.is24HourFormat()) {
            this.hourWheel.setSelectedItemPosition(instance.get(Calendar.HOUR_OF_DAY));
        } else {
            // HOUR runs 0 to 11, shown as 1 to 12. For example, 00:30 selects "12" at
            // position 11 with AM, and 13:00 selects "1" at position 0 with PM.
            int n = instance.get(Calendar.HOUR);
            if (n == 0) {
                n = 12;
            }
            this.hourWheel.setSelectedItemPosition(n - 1);
            if (instance.get(Calendar.AM_PM) == Calendar.PM) {
                this.ampmWheel.setSelectedItemPosition(1);
            } else {
                this.ampmWheel.setSelectedItemPosition(0);
            }
        }
        // The minute rounds down to a wheel entry: 37 with a 5-minute step gives position 7, shown
        // as 35.
        this.minuteWheel.setSelectedItemPosition(instance.get(Calendar.MINUTE) / this.stepMinutes);
        Utils.setCalendarStartDay(instance);
        final long beginOfDay = Utils.getBeginOfDay(instance.getTimeInMillis());
        // indexOf boxes the long into a Long and compares by value, returning -1 when no stored
        // day equals it.
        int indexOf = this.dateMillis.indexOf(beginOfDay);
        // Extend the date list so that it reaches the selected day
        if (indexOf == -1) {
            final long longValue = (Long)this.dateMillis.get(this.dateMillis.size() - 1);
            long longValue2 = (Long)this.dateMillis.get(0);
            // Days before the list are inserted at the front one at a time until the start day is
            // reached; days after it are appended the same way. Added days get plain formatted
            // labels, never the today, tomorrow or alternative calendar text.
            if (beginOfDay < longValue2) {
                final Calendar instance2 = Calendar.getInstance();
                while (beginOfDay < longValue2) {
                    instance2.setTimeInMillis(longValue2);
                    instance2.add(Calendar.DAY_OF_YEAR, -1);
                    Utils.setCalendarStartDay(instance2);
                    longValue2 = instance2.getTimeInMillis();
                    this.dateMillis.add(0, longValue2);
                    this.dateLabels.add(0, Utils.capitalize(this.dateFormat.format(longValue2)));
                }
            } else if (beginOfDay > longValue) {
                final Calendar instance3 = Calendar.getInstance();
                long timeInMillis = longValue;
                while (timeInMillis < beginOfDay) {
                    instance3.setTimeInMillis(timeInMillis);
                    instance3.add(Calendar.DAY_OF_YEAR, 1);
                    Utils.setCalendarStartDay(instance3);
                    timeInMillis = instance3.getTimeInMillis();
                    this.dateMillis.add(timeInMillis);
                    this.dateLabels.add(Utils.capitalize(this.dateFormat.format(timeInMillis)));
                }
            }
            indexOf = this.dateMillis.indexOf(beginOfDay);
        }
        // If the start day still cannot be found, the date wheel keeps its current position.
        if (indexOf != -1) {
            this.dateWheel.setSelectedItemPosition(indexOf);
        }
        this.updateTextColors();
    }

    /**
     * Rebuilds a time from the wheels: the chosen day's stored start, then hour, minute, and zero
     * seconds and milliseconds.
     */
    public final long getSelectedTime() {
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis((Long)this.dateMillis.get(this.dateWheel.getCurrentItemPosition()));
        if (MainApplication.is24HourFormat()) {
            instance.set(Calendar.HOUR_OF_DAY, this.hourWheel.getCurrentItemPosition());
        } else {
            // Positions 0 to 11 stand for hours 1 to 12, and 12 becomes 0 for Calendar.HOUR;
            // position 11 gives 12:00 noon with PM and midnight with AM.
            int n = this.hourWheel.getCurrentItemPosition() + 1;
            if (n == 12) {
                n = 0;
            }
            if (this.ampmWheel.getCurrentItemPosition() == 0) {
                instance.set(Calendar.AM_PM, Calendar.AM);
            } else {
                instance.set(Calendar.AM_PM, Calendar.PM);
            }
            instance.set(Calendar.HOUR, n);
        }
        // Position 7 with a 5-minute step gives minute 35.
        instance.set(Calendar.MINUTE, this.minuteWheel.getCurrentItemPosition() * this.stepMinutes);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return instance.getTimeInMillis();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        // The title feature must be requested before setContentView adds content to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent window background leaves only the layout's own drawing visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (MainApplication.isDarkThemeActive()) {
            this.setContentView(LayoutResources.time_picker_dialog_dark);
        } else {
            this.setContentView(LayoutResources.time_picker_dialog);
        }
        super.onCreate(bundle);
        final TextView textView = this.findViewById(ViewIds.title_view);
        textView.setTypeface(MainApplication.getFont());
        this.dateWheel = this.findViewById(ViewIds.date_wheel);
        this.hourWheel = this.findViewById(ViewIds.hour_wheel);
        this.minuteWheel = this.findViewById(ViewIds.minute_wheel);
        this.ampmWheel = this.findViewById(ViewIds.ampm_wheel);
        // One listener serves all four wheels, so any wheel change reaches the same handler.
        final DateTimeWheelListener wheelChangeListener = new DateTimeWheelListener(this);
        // The date and AM/PM wheels stop at their ends instead of wrapping; hour and minute keep
        // the picker's default.
        this.dateWheel.setCyclic(false);
        this.dateWheel.setTypeface(MainApplication.getFont());
        this.dateWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.dateWheel.setOnItemSelectedListener(wheelChangeListener);
        this.dateWheel.setVisibleItemCount(3);
        this.hourWheel.setPadding(20);
        this.hourWheel.setTypeface(MainApplication.getFont());
        this.hourWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.hourWheel.setVisibleItemCount(3);
        this.hourWheel.setOnItemSelectedListener(wheelChangeListener);
        this.minuteWheel.setPadding(20);
        this.minuteWheel.setTypeface(MainApplication.getFont());
        this.minuteWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.minuteWheel.setVisibleItemCount(3);
        this.minuteWheel.setOnItemSelectedListener(wheelChangeListener);
        this.ampmWheel.setPadding(20);
        this.ampmWheel.setTypeface(MainApplication.getFont());
        this.ampmWheel.setSelectedItemTypeface(MainApplication.getFontBold());
        this.ampmWheel.setCyclic(false);
        this.ampmWheel.setVisibleItemCount(3);
        this.ampmWheel.setOnItemSelectedListener(wheelChangeListener);
        // 24-hour mode needs no AM/PM wheel, and getSelectedTime then ignores it.
        if (MainApplication.is24HourFormat()) {
            this.ampmWheel.setVisibility(View.GONE);
        }
        // The positive, negative and once buttons share one ClickRouter built with code 27.
        final ClickRouter buttonClickListener = new ClickRouter(this, 27);
        final TextView textView2 = this.findViewById(ViewIds.positive_button);
        final TextView textView3 = this.findViewById(ViewIds.negative_button);
        final TextView textView4 = this.findViewById(ViewIds.once_button);
        textView2.setTypeface(MainApplication.getFont());
        textView3.setTypeface(MainApplication.getFont());
        textView4.setTypeface(MainApplication.getFont());
        textView2.setOnClickListener(buttonClickListener);
        textView3.setOnClickListener(buttonClickListener);
        textView4.setOnClickListener(buttonClickListener);
        final LinearLayout transferHolder = this.findViewById(ViewIds.transfer_holder);
        final TransferClickListener transferClickListener = new TransferClickListener(this);
        final ElementArray<Tables.T_TRANSFER_TIME> tranferTime = Tables.T_TRANSFER_TIME.getTranferTime();
        // When transfer times exist they replace the holder's children: each inflated item shares
        // the width equally through weight 1 and carries its row as the view's tag. With none, the
        // layout's own children stay.
        if (tranferTime.size() > 0) {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            transferHolder.removeAllViews();
            final int n = MainApplication.isDarkThemeActive() ? LayoutResources.transfer_item_view_dark : LayoutResources.transfer_item_view;
            final int size = tranferTime.size();
            int index = 0;
            while (index < size) {
                final Tables.T_TRANSFER_TIME transfer_time = tranferTime.get(index);
                index++;
                final TextView textView5 = (TextView) View.inflate(this.getContext(), n, null);
                textView5.setText(Utils.getTransferTitle(transfer_time));
                textView5.setLayoutParams(layoutParams);
                textView5.setTag(transfer_time);
                transferHolder.addView(textView5);
            }
        }
        // Every child, inflated or from the layout, gets the bold font and the transfer listener.
        for (int i = 0; i < transferHolder.getChildCount(); ++i) {
            final TextView textView6 = (TextView)transferHolder.getChildAt(i);
            textView6.setTypeface(MainApplication.getFontBold());
            textView6.setOnClickListener(transferClickListener);
        }
        if (this.title != null) {
            textView.setText(this.title);
        }
        if (this.dateVisibility != -1) {
            this.dateWheel.setVisibility(this.dateVisibility);
        }
        // The once button is hidden unless the constructor flag asked for it.
        if (!this.showOnceButton) {
            textView4.setVisibility(View.GONE);
        }
        // Filling the wheels must come after they are found and set up above.
        this.populateWheels();
        final LinearLayout linearLayout = this.findViewById(ViewIds.month_holder);
        final View viewById = this.findViewById(ViewIds.month_section);
        final ViewGroup.LayoutParams layoutParams2 = linearLayout.getLayoutParams();
        // The month holder is taller when the alternative calendar is shown.
        if (!MainApplication.usesAlternativeCalendar()) {
            layoutParams2.height = this.getContext().getResources().getDimensionPixelSize(DimenIds.time_picker_calendar_height);
        } else {
            layoutParams2.height = this.getContext().getResources().getDimensionPixelSize(DimenIds.time_picker_calendar_hijri_height);
        }
        (this.monthView  = new TimePickerMonthView(this.getContext())).setMonth(Utils.beginOfMonth(this.timeMillis));
        // The month view opens on the month of the start time, highlights its day and reports day
        // picks through a second wheel listener.
        this.monthView.highlightDay(Utils.getBeginOfDay(this.timeMillis));
        linearLayout.addView(this.monthView);
        this.monthView.setOnDaySelectListener(new DateTimeWheelListener(this));
        // When the layout has a month section it is shown; otherwise the month holder itself is
        // shown.
        if (viewById != null) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reopening the dialog clears any pending silent dismissal, so the next dismiss calls
        // onCleared again.
        this.dismissPending = false;
    }

    /**
     * Returns early until onCreate has found all four wheels, since getSelectedTime reads them.
     */
    public final void updateTextColors() {
        if (this.dateWheel == null || this.hourWheel == null || this.minuteWheel == null || this.ampmWheel == null) {
            return;
        }
        // A time in the past is highlighted in a different color
        int n;
        if (this.getSelectedTime() < System.currentTimeMillis()) {
            n = -2349530;
        } else {
            n = -14935010;
        }
        this.dateWheel.setSelectedItemTextColor(n);
        this.hourWheel.setSelectedItemTextColor(n);
        this.minuteWheel.setSelectedItemTextColor(n);
        this.ampmWheel.setSelectedItemTextColor(n);
    }
}
