/*
 * Builds the custom-repeat grids into the dialog. The first is a six-column grid of days 1 to 31.
 * The second is a panel with first and last workday toggles, a repeat-every spinner and a
 * four-column grid of months 1 to 12. Cell sizes come from dataHolder's current width and height,
 * so the runnable needs dataHolder already laid out; before layout getWidth returns 0, which
 * yields non-positive cell sizes. A cell is drawn as selected when its number, as a string, is
 * found in dayItems or monthItems. Both panels end up hidden.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

/**
 * Mode 0 builds the day grid and the month picker into dataHolder and hides both. Any other mode
 * only dismisses previousRepeat when it is set.
 */
public final class ViewSetupRunnable implements Runnable {
    public final int mode;
    public final CustomRepeatDialog dialog;

    public ViewSetupRunnable(CustomRepeatDialog customRepeatDialog, int i) {
        this.mode = i;
        this.dialog = customRepeatDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        CustomRepeatDialog customRepeatDialog = this.dialog;
        switch (i) {
            case 0:
                // The RelativeLayout params set here are replaced at once by the wrap-content
                // LinearLayout params; only the latter stay on the container.
                LinearLayout linearLayout = new LinearLayout(customRepeatDialog.getContext());
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                Point point = new Point();
                ((WindowManager) customRepeatDialog.getContext().getSystemService("window")).getDefaultDisplay().getSize(point);
                // Each cell is a sixth of dataHolder's size minus 5 dp. Example: a width of 605
                // px, with dpToPx(5) giving 5 px, leaves 600, so each cell is 100 px wide.
                int width = customRepeatDialog.dataHolder.getWidth() - Utils.dpToPx(5.0f);
                int height = customRepeatDialog.dataHolder.getHeight() - Utils.dpToPx(5.0f);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width / 6, height / 6);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                int i2 = 1;
                LinearLayout linearLayout2 = null;
                // A new row opens whenever the row reference is null, and it is cleared after
                // every sixth day. So 31 days fill five rows of six and a last row holding only
                // day 31.
                while (i2 < 32) {
                    if (linearLayout2 == null) {
                        linearLayout2 = new LinearLayout(customRepeatDialog.getContext());
                        linearLayout2.setLayoutParams(layoutParams);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout2.setGravity(Gravity.CENTER);
                        linearLayout.addView(linearLayout2);
                    }
                    TextView textView = new TextView(customRepeatDialog.getContext());
                    textView.setLayoutParams(layoutParams2);
                    textView.setPadding(0, 10, 0, 10);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(20.0f);
                    textView.setTypeface(MainApplication.getFont());
                    textView.setText(i2 + "");
                    // dayItems holds day numbers as strings, so the number is turned into a string
                    // before the lookup. A selected day gets the reversed blue selector whatever
                    // the theme.
                    if (customRepeatDialog.dayItems.contains("" + i2)) {
                        textView.setBackgroundResource(DrawableResources.selector_blue_reverse);
                        textView.setTextColor(-1);
                    } else if (MainApplication.isDarkThemeActive()) {
                        textView.setTextColor(-657929);
                        textView.setBackgroundResource(DrawableResources.selector_mojave);
                    } else {
                        textView.setTextColor(-16777216);
                        textView.setBackgroundResource(DrawableResources.selector_blue);
                    }
                    // Every day cell gets its own TouchDispatcher in mode 1, built from the dialog
                    // rather than from the cell.
                    textView.setOnTouchListener(new TouchDispatcher(customRepeatDialog, 1));
                    linearLayout2.addView(textView);
                    if (i2 % 6 == 0) {
                        linearLayout2 = null;
                    }
                    i2++;
                }
                // bottomHolder keeps the day grid, so it can be added to dataHolder at the end.
                customRepeatDialog.bottomHolder = linearLayout;
                LinearLayout linearLayout3 = new LinearLayout(customRepeatDialog.getContext());
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                // monthState must exist before the spinner section below, which reads it back as
                // repeatListener.
                customRepeatDialog.monthState = new RepeatEveryListener(customRepeatDialog);
                // First-workday row: the toggle layout with its info button hidden, checked from
                // firstFlag, and given the dark toggle background under the dark theme.
                LinearLayout linearLayout4 = (LinearLayout) View.inflate(customRepeatDialog.getContext(), LayoutResources.toggle_preference_layout, null);
                linearLayout4.findViewById(ViewIds.info_button).setVisibility(View.GONE);
                TextView textView2 = (TextView) linearLayout4.findViewById(ViewIds.title);
                textView2.setText(StringIds.first_workday);
                textView2.setTypeface(MainApplication.getFont());
                textView2.setTextColor(MainApplication.isDarkThemeActive() ? -657929 : -14935010);
                customRepeatDialog.firstDayFlagToggle = (ToggleButton) linearLayout4.findViewById(ViewIds.toggle);
                customRepeatDialog.firstDayFlagToggle.setChecked(customRepeatDialog.firstFlag);
                if (MainApplication.isDarkThemeActive()) {
                    customRepeatDialog.firstDayFlagToggle.setBackgroundResource(DrawableResources.toggle_selector_dark);
                }
                // Last-workday row, built the same way but checked from lastFlag.
                LinearLayout linearLayout5 = (LinearLayout) View.inflate(customRepeatDialog.getContext(), LayoutResources.toggle_preference_layout, null);
                linearLayout5.findViewById(ViewIds.info_button).setVisibility(View.GONE);
                TextView textView3 = (TextView) linearLayout5.findViewById(ViewIds.title);
                textView3.setText(StringIds.last_workday);
                textView3.setTypeface(MainApplication.getFont());
                textView3.setTextColor(MainApplication.isDarkThemeActive() ? -657929 : -14935010);
                customRepeatDialog.lastDayFlagToggle = (ToggleButton) linearLayout5.findViewById(ViewIds.toggle);
                customRepeatDialog.lastDayFlagToggle.setChecked(customRepeatDialog.lastFlag);
                if (MainApplication.isDarkThemeActive()) {
                    customRepeatDialog.lastDayFlagToggle.setBackgroundResource(DrawableResources.toggle_selector_dark);
                }
                // Child order in the panel: first-workday row, divider, last-workday row, divider,
                // spinner row, divider, then headerHolder with the month grid.
                linearLayout3.addView(linearLayout4);
                View view = new View(customRepeatDialog.getContext());
                view.setBackgroundColor(MainApplication.isDarkThemeActive() ? -12961220 : -2892826);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(1.0f)));
                linearLayout3.addView(view);
                linearLayout3.addView(linearLayout5);
                View view2 = new View(customRepeatDialog.getContext());
                view2.setBackgroundColor(MainApplication.isDarkThemeActive() ? -12961220 : -2892826);
                view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(1.0f)));
                linearLayout3.addView(view2);
                RepeatEveryListener repeatListener = customRepeatDialog.monthState;
                CustomRepeatDialog customRepeatDialog2 = repeatListener.dialog;
                LinearLayout linearLayout6 = (LinearLayout) View.inflate(customRepeatDialog2.getContext(), LayoutResources.spiner_preference_layout, null);
                ImageView imageView = (ImageView) linearLayout6.findViewById(ViewIds.info_button);
                TextView textView4 = (TextView) linearLayout6.findViewById(ViewIds.title);
                textView4.setText(StringIds.repeat_every);
                textView4.setTypeface(MainApplication.getFont());
                imageView.setVisibility(View.GONE);
                Spinner spinner = (Spinner) linearLayout6.findViewById(ViewIds.spinner);
                // The spinner's selections go to the same listener object that also owns the
                // adapter set below.
                spinner.setOnItemSelectedListener(repeatListener);
                if (MainApplication.isDarkThemeActive()) {
                    spinner.setPopupBackgroundDrawable(new ColorDrawable(-16777216));
                    textView4.setTextColor(-657929);
                }
                // Spinner values are -1 followed by 1 to 11; zero is skipped, so there are 12
                // entries.
                ArrayList arrayList = new ArrayList();
                for (int i3 = -1; i3 < 12; i3++) {
                    if (i3 != 0) {
                        arrayList.add(Integer.valueOf(i3));
                    }
                }
                repeatListener.adapter = new RepeatEveryAdapter(customRepeatDialog2.getContext(), 0, arrayList, 0);
                spinner.setAdapter(repeatListener.adapter);
                // When monthDay is not -1, the entry equal to it is selected at the index that
                // indexOf returns. A monthDay that is not in the list selects nothing, and -1
                // itself is never selected here.
                if (customRepeatDialog2.monthDay != -1) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        Integer num = (Integer) it.next();
                        if (num.intValue() == customRepeatDialog2.monthDay) {
                            spinner.setSelection(arrayList.indexOf(num));
                        }
                    }
                }
                linearLayout3.addView(linearLayout6);
                View view3 = new View(customRepeatDialog.getContext());
                view3.setBackgroundColor(MainApplication.isDarkThemeActive() ? -12961220 : -2892826);
                view3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(1.0f)));
                linearLayout3.addView(view3);
                // headerHolder is a vertical, match-parent container at the bottom of the panel;
                // each row of months is added to it.
                customRepeatDialog.headerHolder = new LinearLayout(customRepeatDialog.getContext());
                // As above, the RelativeLayout params are replaced at once. The wrap-content
                // layoutParams3 object is also shared by every month row and both labels in each
                // cell, so a change to it would affect all of them.
                linearLayout3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout3.setLayoutParams(layoutParams3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                customRepeatDialog.headerHolder.setLayoutParams(layoutParams4);
                customRepeatDialog.headerHolder.setOrientation(LinearLayout.VERTICAL);
                linearLayout3.addView(customRepeatDialog.headerHolder);
                int width2 = customRepeatDialog.dataHolder.getWidth() - Utils.dpToPx(5.0f);
                int height2 = customRepeatDialog.dataHolder.getHeight() - Utils.dpToPx(5.0f);
                // Month cells take a quarter of the width and a sixth of the height, so three rows
                // of four take half the height.
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(width2 / 4, height2 / 6);
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                Calendar instance = Calendar.getInstance();
                // The day is pinned to 15 before each month change so that every month has the
                // date. Otherwise, on the 31st, switching to February would roll over into March
                // and show the wrong name.
                instance.set(Calendar.DAY_OF_MONTH, 15);
                // The pattern LLL gives the stand-alone abbreviated month name in the default
                // locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("LLL", Locale.getDefault());
                LinearLayout linearLayout7 = null;
                for (int i4 = 1; i4 < 13; i4++) {
                    if (linearLayout7 == null) {
                        linearLayout7 = new LinearLayout(customRepeatDialog.getContext());
                        linearLayout7.setLayoutParams(layoutParams3);
                        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout7.setGravity(Gravity.CENTER);
                        customRepeatDialog.headerHolder.addView(linearLayout7);
                    }
                    LinearLayout linearLayout8 = new LinearLayout(customRepeatDialog.getContext());
                    linearLayout8.setLayoutParams(layoutParams5);
                    linearLayout8.setOrientation(LinearLayout.VERTICAL);
                    linearLayout8.setGravity(Gravity.CENTER);
                    linearLayout8.setClickable(true);
                    linearLayout8.setPadding(0, 10, 0, 10);
                    TextView textView5 = new TextView(customRepeatDialog.getContext());
                    textView5.setLayoutParams(layoutParams3);
                    textView5.setGravity(Gravity.CENTER);
                    textView5.setTextSize(20.0f);
                    textView5.setTypeface(MainApplication.getFont());
                    textView5.setText(i4 + "");
                    // Calendar months are zero-based, hence i4 - 1: label 1 gets January's name.
                    instance.set(Calendar.MONTH, i4 + (-1));
                    TextView textView6 = new TextView(customRepeatDialog.getContext());
                    textView6.setLayoutParams(layoutParams3);
                    textView6.setGravity(Gravity.CENTER);
                    textView6.setTextSize(20.0f);
                    textView6.setTypeface(MainApplication.getFont());
                    // DateFormat.format accepts a Number, and reads the Long as epoch
                    // milliseconds.
                    textView6.setText(simpleDateFormat.format(Long.valueOf(instance.getTimeInMillis())));
                    // These dark-theme colors are overwritten by the selection check below, which
                    // sets the final colors of both labels.
                    if (MainApplication.isDarkThemeActive()) {
                        textView6.setTextColor(-657929);
                        textView5.setTextColor(-657929);
                    }
                    linearLayout8.addView(textView5);
                    linearLayout8.addView(textView6);
                    // monthItems also holds numbers as strings; a selected month gets the reversed
                    // blue selector on the whole cell.
                    if (customRepeatDialog.monthItems.contains("" + i4)) {
                        linearLayout8.setBackgroundResource(DrawableResources.selector_blue_reverse);
                        textView5.setTextColor(-1);
                        textView6.setTextColor(-1);
                    } else if (MainApplication.isDarkThemeActive()) {
                        textView6.setTextColor(-657929);
                        textView5.setTextColor(-657929);
                        linearLayout8.setBackgroundResource(DrawableResources.selector_mojave);
                    } else {
                        textView5.setTextColor(-16777216);
                        textView6.setTextColor(-16777216);
                        linearLayout8.setBackgroundResource(DrawableResources.selector_blue);
                    }
                    // Each month cell gets its own touch listener, which holds the dialog, the
                    // month-name label and the cell.
                    linearLayout8.setOnTouchListener(new MonthCellTouchListener(customRepeatDialog, textView6, linearLayout8));
                    linearLayout7.addView(linearLayout8);
                    // Rows are closed after every fourth month, so the twelve months make exactly
                    // three full rows.
                    if (i4 % 4 == 0) {
                        linearLayout7 = null;
                    }
                }
                customRepeatDialog.pickerHolder = linearLayout3;
                // The day grid is added before the picker panel, so it comes first in dataHolder's
                // child order; both are then hidden.
                customRepeatDialog.dataHolder.addView(customRepeatDialog.bottomHolder);
                customRepeatDialog.dataHolder.addView(customRepeatDialog.pickerHolder);
                customRepeatDialog.bottomHolder.setVisibility(View.GONE);
                customRepeatDialog.pickerHolder.setVisibility(View.GONE);
                return;
            // Modes 1 and default are the same: dismiss previousRepeat only when it is non-null.
            case 1:
                ReminderHolder previousRepeat = customRepeatDialog.previousRepeat;
                if (previousRepeat != null) {
                    previousRepeat.dismiss();
                    return;
                }
                return;
            default:
                ReminderHolder previousRepeat2 = customRepeatDialog.previousRepeat;
                if (previousRepeat2 != null) {
                    previousRepeat2.dismiss();
                    return;
                }
                return;
        }
    }
}
