/*
 * Supplies a scrolling list of months, each drawn as a PlanningMonthView calendar of reminders.
 * loadMonths fills items with timestamps a month apart, taken from Utils.beginOfMonth of the
 * current time, and notifies the list. For each position, getView reuses or creates the month
 * view, colors its title as past, current or future, groups the month's reminders by day start,
 * and binds them into a six-row, seven-column grid of PlanningDayView cells offset by the month's
 * first weekday. The other adapter queries read the same list or fall back to BaseAdapter.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.database.Tables;
import com.minedor.alarm.planning.PlanningDayView;
import com.minedor.alarm.planning.PlanningMonthView;
import com.minedor.alarm.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Serves two unrelated roles chosen by mode. Mode 1 lists month starts for the planning screen;
 * items is then an ArrayList of Long and context an Activity. Mode 0 wraps a ListAdapter for a
 * DragSortListView and forwards every query to it. In each mode the fields must hold those types
 * or the casts fail. Mode 0 is library code, kept apart in PlanningAdapter2LibraryCases.
 */
public final class PlanningAdapter2 extends BaseAdapter {
    /**
     * The shown constructor sets it to 1, and every switch on it in this class has only a default
     * branch.
     */
    public final int mode;
    public final KeyEvent.Callback context;
    public final Object items;

    public PlanningAdapter2(Activity activity) {
        this.mode = 1;
        this.context = activity;
        this.items = new ArrayList();
        // Fills items before the adapter is handed to a list.
        loadMonths();
    }

    public void loadMonths() {
        MainApplication.logDebug("Update display Card: Planning");
        ArrayList arrayList = (ArrayList) this.items;
        // Clearing first makes repeated calls rebuild the list rather than append to it.
        arrayList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Utils.beginOfMonth(System.currentTimeMillis()));
        // add() carries into the year, so stepping back twelve months
        // works from any month.
        calendar.add(Calendar.MONTH, -12);
        arrayList.add(Long.valueOf(calendar.getTimeInMillis()));
        // One start entry plus 36 steps gives 37 months: if the current month is M, entries run
        // from M-12 through M+24 in ascending order.
        for (int i = 0; i < 36; i++) {
            calendar.add(Calendar.MONTH, 1);
            arrayList.add(Long.valueOf(calendar.getTimeInMillis()));
        }
        notifyDataSetChanged();
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean areAllItemsEnabled() {
        switch (this.mode) {
            default:
                return super.areAllItemsEnabled();
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        switch (this.mode) {
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        switch (this.mode) {
            default:
                return ((ArrayList) this.items).get(i);
        }
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        switch (this.mode) {
            default:
                // The position is the id.
                return i;
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getItemViewType(int i) {
        switch (this.mode) {
            default:
                return super.getItemViewType(i);
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int view, View view2, ViewGroup viewGroup) {
        PlanningMonthView monthView;
        List list;
        int i;
        int i2 = this.mode;
        Object obj = this.items;
        KeyEvent.Callback callback = this.context;
        switch (i2) {
            default:
                if (view2 == null) {
                    monthView = new PlanningMonthView((Activity) callback);
                } else {
                    monthView = (PlanningMonthView) view2;
                }
                long intValue = ((Long) ((ArrayList) obj).get(view)).longValue();
                monthView.monthMillis = intValue;
                monthView.titleView.setText(Utils.capitalize(monthView.monthFormat.format(Long.valueOf(intValue))));
                long beginOfMonth = Utils.beginOfMonth(System.currentTimeMillis());
                long j = monthView.monthMillis;
                TextView textView = monthView.titleView;
                // Compares this month's start with the current month's start to pick one color for
                // the current month, one for earlier months and one for later months.
                if (beginOfMonth == j) {
                    textView.setTextColor(MainApplication.isDarkThemeActive() ? -1002641 : -14326805);
                } else if (j < beginOfMonth) {
                    textView.setTextColor(MainApplication.isDarkThemeActive() ? -6776675 : -7035976);
                } else {
                    textView.setTextColor(MainApplication.isDarkThemeActive() ? -657929 : -14935010);
                }
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(intValue);
                instance.add(Calendar.MONTH, 1);
                // The preference planning_show_complected, true by default, picks the query that
                // also returns done reminders; both span this month's start up to the next month's
                // start.
                if (MainApplication.getAppPreferences().getBoolean("planning_show_complected", true)) {
                    list = Tables.T_REMINDER.getRemindersRangeWithDone(intValue, instance.getTimeInMillis());
                } else {
                    list = Tables.T_REMINDER.getRemindersRange(intValue, instance.getTimeInMillis());
                }
                // Reminders are grouped under their Utils.getBeginOfDay value; a fresh map on each
                // bind drops the previous month's groups from a recycled view.
                monthView.eventsByDay = new TreeMap();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Tables.T_REMINDER t_reminder = (Tables.T_REMINDER) it.next();
                    long beginOfDay = Utils.getBeginOfDay(t_reminder.N_TIME);
                    List list2 = (List) monthView.eventsByDay.get(Long.valueOf(beginOfDay));
                    if (list2 == null) {
                        list2 = new ArrayList();
                    }
                    list2.add(t_reminder);
                    monthView.eventsByDay.put(Long.valueOf(beginOfDay), list2);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                // The 6 by 7 grid of PlanningDayView cells is built once per view; a recycled view
                // keeps its cells, which are only rebound below.
                if (monthView.daysContainer.getChildCount() == 0) {
                    for (int i3 = 0; i3 < 6; i3++) {
                        LinearLayout linearLayout = new LinearLayout(monthView.getContext());
                        linearLayout.setPadding(Utils.dpToPx(2.0f), 0, Utils.dpToPx(2.0f), 0);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(layoutParams);
                        monthView.daysContainer.addView(linearLayout);
                        for (int i4 = 0; i4 < 7; i4++) {
                            linearLayout.addView(new PlanningDayView(monthView.getContext()));
                        }
                    }
                }
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(monthView.monthMillis);
                int actualMaximum = instance2.getActualMaximum(Calendar.DAY_OF_MONTH);
                // With mondayModeSetting, weeks start on Monday; setFirstDayOfWeek does not change
                // DAY_OF_WEEK values, so the lines below shift them by hand, making Monday 1 and
                // Sunday 7.
                boolean mondayModeSetting = MainApplication.isAccessGranted();
                if (mondayModeSetting) {
                    instance2.setFirstDayOfWeek(Calendar.MONDAY);
                }
                int i5 = instance2.get(Calendar.DAY_OF_WEEK);
                if (!mondayModeSetting) {
                    i = i5;
                } else {
                    i = i5 - 1;
                    if (i < 1) {
                        i = 7;
                    }
                }
                // i6 counts the blank leading cells and works out to i - 1; a month starting on a
                // Wednesday leaves 3 blanks with Sunday-first weeks and 2 with Monday-first weeks.
                int i6 = 7 - (8 - i);
                if (i6 == 7) {
                    i6 = 0;
                }
                // 42 cells cover the worst case of 6 blanks plus 31 days = 37; only the first row
                // gets the blank prefix, since i6 resets to 0 after it.
                for (int i7 = 0; i7 < 6; i7++) {
                    LinearLayout linearLayout2 = (LinearLayout) monthView.daysContainer.getChildAt(i7);
                    for (int i8 = 0; i8 < i6; i8++) {
                        ((PlanningDayView) linearLayout2.getChildAt(i8)).bindDay(null, 0L);
                    }
                    while (i6 < 7) {
                        long timeInMillis = instance2.getTimeInMillis();
                        PlanningDayView planningDayView = (PlanningDayView) linearLayout2.getChildAt(i6);
                        // While days remain, each cell gets that day's time and its reminders from
                        // eventsByDay, and the calendar steps one day; a lookup matches only when
                        // this time equals a Utils.getBeginOfDay key. Cells past the last day are
                        // cleared with null and 0.
                        if (actualMaximum > 0) {
                            planningDayView.bindDay((List) monthView.eventsByDay.get(Long.valueOf(timeInMillis)), timeInMillis);
                            instance2.add(Calendar.DAY_OF_MONTH, 1);
                        } else {
                            planningDayView.bindDay(null, 0L);
                        }
                        actualMaximum--;
                        i6++;
                    }
                    i6 = 0;
                }
                return monthView;
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        // Like the other remaining queries, this falls back to the BaseAdapter default.
        switch (this.mode) {
            default:
                return super.getViewTypeCount();
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public boolean hasStableIds() {
        switch (this.mode) {
            default:
                return super.hasStableIds();
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public boolean isEmpty() {
        switch (this.mode) {
            default:
                return super.isEmpty();
        }
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int i) {
        switch (this.mode) {
            default:
                return super.isEnabled(i);
        }
    }
}
