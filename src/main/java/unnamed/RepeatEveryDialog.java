/*
 * Edits a reminder's custom repeat interval with six wheels: years, months, weeks, days, hours and
 * minutes. onCreate fills each wheel so that a position equals its value. It then reads any
 * existing by_every rule back into the wheels and the summary title. Back press and requestDismiss
 * encode the values with buildCustomRRule into N_CUSTOM_RRULE before closing, while the cancel
 * path closes without writing it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.utils.Utils;
import com.minedor.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Locale;

public final class RepeatEveryDialog extends AdDialog
{
    public final Tables.T_REMINDER reminder;
    public ReminderHolder previousRepeat;
    public TextView titleText;
    /**
     * Each value equals the selected wheel position. Zero means the unit is left out of both the
     * summary and the rule.
     */
    public int hourValue, dayValue, minuteValue, yearValue, monthValue, weekValue;
    public WheelPicker hourWheel, minuteWheel, dayWheel, yearWheel, monthWheel, weekWheel;

    public RepeatEveryDialog(Context context, final Tables.T_REMINDER reminder) { super(context); this.reminder = reminder; }

    /** The name under which ClickRouter kind 5 calls dismissThen. */
    public final void confirm(Runnable action) {
        // Unlike onBackPressed and requestDismiss, this path closes without writing
        // N_CUSTOM_RRULE.
        dismissThen(action);
    }

    /**
     * Starts from the repeat_every text. For each non-zero unit, in year-to-minute order, it
     * appends a space, the number and the first letter of that unit's label. Year, month and week
     * letters keep their case, while day, hour and minute letters are lowercased. With one year
     * and three days, the title reads the prefix, then 1 and the year letter, then 3 and the
     * lowercase day letter.
     */
    public final void updateSummaryText()
    {
        String s = getContext().getString(StringIds.repeat_every);
        if (yearValue > 0) s = TextJoiner.builderWith(s, " ").append(yearValue).append("").append(getContext().getString(StringIds.year_up).charAt(0)).toString();
        if (monthValue > 0) s = TextJoiner.builderWith(s, " ").append(monthValue).append("").append(getContext().getString(StringIds.month_up).charAt(0)).toString();
        if (weekValue > 0) s = TextJoiner.builderWith(s, " ").append(weekValue).append("").append(getContext().getString(StringIds.week_up).charAt(0)).toString();
        if (dayValue > 0) s = TextJoiner.builderWith(s, " ").append(dayValue).append("").append(getContext().getString(StringIds.day_up).substring(0, 1).toLowerCase()).toString();
        if (hourValue > 0) s = TextJoiner.builderWith(s, " ").append(hourValue).append("").append(getContext().getString(StringIds.hour_up).substring(0, 1).toLowerCase()).toString();
        if (minuteValue > 0) s = TextJoiner.builderWith(s, " ").append(minuteValue).append("").append(getContext().getString(StringIds.minute_up).substring(0, 1).toLowerCase()).toString();

        titleText.setText(s);
    }

    @Override
    public final void onBackPressed()
    {
        // Saves the rule before dismissing, so backing out keeps the wheel choices.
        reminder.N_CUSTOM_RRULE = buildCustomRRule();
        dismissThen(new DelayedRunnable(this, 0));
    }

    // Format: by_every#YEAR=n;MONTH=n;WEEK=n;DAY=n;HOUR=n;MINUTE=n; (only non-zero parts)
    public final String buildCustomRRule()
    {
        String rule;
        if (yearValue > 0) rule = BuilderTail.appendAndBuild(new StringBuilder("by_every#YEAR="), yearValue, ";");
        else rule = "by_every#";
        if (monthValue > 0) rule = BuilderTail.appendAndBuild(BuilderHead.startWith(rule, "MONTH="), monthValue, ";");
        if (weekValue > 0) rule = BuilderTail.appendAndBuild(BuilderHead.startWith(rule, "WEEK="), weekValue, ";");
        if (dayValue > 0) rule = BuilderTail.appendAndBuild(BuilderHead.startWith(rule, "DAY="), dayValue, ";");
        if (hourValue > 0) rule = BuilderTail.appendAndBuild(BuilderHead.startWith(rule, "HOUR="), hourValue, ";");
        if (minuteValue > 0) rule = BuilderTail.appendAndBuild(BuilderHead.startWith(rule, "MINUTE="), minuteValue, ";");

        if (rule.split("#").length < 2) return "";
        return rule;
    }

    @Override
    public final void requestDismiss()
    {
        // Same save as onBackPressed, closing with the other DelayedRunnable kind.
        reminder.N_CUSTOM_RRULE = buildCustomRRule();
        dismissThen(new DelayedRunnable(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (MainApplication.isDarkThemeActive()) setContentView(LayoutResources.dialog_repeat_every_dark);
        else setContentView(LayoutResources.dialog_repeat_every);

        super.onCreate(savedInstanceState);

        titleText = findViewById(ViewIds.title);
        titleText.setTypeface(MainApplication.getFontBold());

        hourWheel = findViewById(ViewIds.hour_wheel);
        hourWheel.setTypeface(MainApplication.getFont());
        hourWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        minuteWheel = findViewById(ViewIds.minute_wheel);
        minuteWheel.setTypeface(MainApplication.getFont());
        minuteWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        dayWheel = findViewById(ViewIds.day_wheel);
        dayWheel.setTypeface(MainApplication.getFont());
        dayWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        yearWheel = findViewById(ViewIds.year_wheel);
        yearWheel.setTypeface(MainApplication.getFont());
        yearWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        monthWheel = findViewById(ViewIds.month_wheel);
        monthWheel.setTypeface(MainApplication.getFont());
        monthWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        weekWheel = findViewById(ViewIds.week_wheel);
        weekWheel.setTypeface(MainApplication.getFont());
        weekWheel.setSelectedItemTypeface(MainApplication.getFontBold());

        ((TextView) findViewById(ViewIds.day_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.hour_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.minute_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.year_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.month_up)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.week_up)).setTypeface(MainApplication.getFont());

        SourceWrapper l = new SourceWrapper(this);
        hourWheel.setOnItemSelectedListener(l);
        minuteWheel.setOnItemSelectedListener(l);
        dayWheel.setOnItemSelectedListener(l);
        yearWheel.setOnItemSelectedListener(l);
        monthWheel.setOnItemSelectedListener(l);
        weekWheel.setOnItemSelectedListener(l);

        // Each list starts at 0 in steps of 1, so position equals value: hours 0-23, minutes 00-59
        // zero-padded, days 0-364.
        ArrayList<String> data2 = new ArrayList<>();
        ArrayList<String> data3 = new ArrayList<>();
        ArrayList<String> data4 = new ArrayList<>();
        for (int i = 0; i < 24; i++) data2.add(String.valueOf(i));
        for (int i = 0; i < 60; i++) data3.add(String.format(Locale.getDefault(), "%02d", i));
        for (int i = 0; i < 365; i++) data4.add("" + i);
        hourWheel.setData(data2);
        minuteWheel.setData(data3);
        dayWheel.setData(data4);

        // Years run 0-98, months 0-11 and weeks 0-14, again with position equal to value.
        ArrayList<String> data5 = new ArrayList<>();
        for (int i = 0; i < 99; i++) data5.add("" + i);
        yearWheel.setData(data5);

        ArrayList<String> data6 = new ArrayList<>();
        for (int i = 0; i < 12; i++) data6.add("" + i);
        monthWheel.setData(data6);

        ArrayList<String> data7 = new ArrayList<>();
        for (int i = 0; i < 15; i++) data7.add("" + i);
        weekWheel.setData(data7);

        // Parses only when the repeat type is by_every and a custom rule exists. A rule without #
        // or with another prefix leaves the wheels at their defaults.
        if ("by_every".equals(reminder.N_RRULE) && reminder.N_CUSTOM_RRULE != null)
        {
            String[] bytitleArray = reminder.N_CUSTOM_RRULE.split("#");
            if (bytitleArray.length > 1 && bytitleArray[0].equals("by_every"))
            {
                for (String bystr : bytitleArray[1].split(";"))
                {
                    // A segment with nothing after = gives 0, and a segment naming no known key is
                    // skipped.
                    String[] valuesArray = bystr.split("=");
                    int value = valuesArray.length > 1 ? Utils.parseInt(valuesArray[1]) : 0;
                    if (bystr.contains("YEAR=")) { yearWheel.setSelectedItemPosition(value); yearValue = value; }
                    else if (bystr.contains("MONTH=")) { monthWheel.setSelectedItemPosition(value); monthValue = value; }
                    else if (bystr.contains("WEEK=")) { weekWheel.setSelectedItemPosition(value); weekValue = value; }
                    else if (bystr.contains("DAY=")) { dayWheel.setSelectedItemPosition(value); dayValue = value; }
                    else if (bystr.contains("HOUR=")) { hourWheel.setSelectedItemPosition(value); hourValue = value; }
                    else if (bystr.contains("MINUTE=")) { minuteWheel.setSelectedItemPosition(value); minuteValue = value; }
                }
                // Runs only after a parsed rule; otherwise the title keeps its layout text.
                updateSummaryText();
            }
        }

        ((TextView) findViewById(ViewIds.cancel_text)).setTypeface(MainApplication.getFont());
        ((TextView) findViewById(ViewIds.done_text)).setTypeface(MainApplication.getFont());

        // Done is handled by RruleHolder. Cancel goes through ClickRouter kind 5, which reaches
        // confirm and closes without saving.
        findViewById(ViewIds.done_text).setOnClickListener(new RruleHolder(this));
        findViewById(ViewIds.cancel_text).setOnClickListener(new ClickRouter(this, 5));
    }
}
