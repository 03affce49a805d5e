/*
 * A list adapter with one row per month across the picker's year range, where each row is a
 * SimpleMonthView. The row's position gives its year and zero-based month, and the selected day is
 * marked only in its own month. Taps on a day go back to the DatePickerState through onDayClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.minedor.datepicker.SimpleMonthView;

import java.util.HashMap;

public final class MonthPagerAdapter extends BaseAdapter implements DayClickListener {

    public final Context context;
    public final DatePickerState calendar;
    public DaySelection selection;

    public MonthPagerAdapter(Context c, DatePickerState calendar) {
        this.context = c;
        this.calendar = calendar;
        // default selection
        DaySelection current = new DaySelection(0);
        long currentTimeMillis = System.currentTimeMillis();
        current.setTime(currentTimeMillis);
        selection = current;

        // The picker's stored selected day replaces the current-time selection built just above.
        selection = calendar.getSelectedDay();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Twelve rows per year with both ends included: minYear equal to maxYear gives 12, and a
        // two-year span gives 24.
        return 12 * (calendar.maxYear - calendar.minYear + 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SimpleMonthView v;
        HashMap drawingParams = null;
        int selectedDay = -1;
        // A recycled view keeps its listeners and may carry a parameter map in its tag, which is
        // cleared and refilled.
        if (convertView != null) {
            v = (SimpleMonthView) convertView;
            drawingParams = (HashMap) v.getTag();
        } else {
            v = new SimpleMonthView(this.context);
            v.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            v.setClickable(true);
            v.setOnDayClickListener(this);
        }

        if (drawingParams == null) {
            drawingParams = new HashMap();
        }
        drawingParams.clear();

        // Position 14, for example, gives month 2 and year minYear + 1.
        final int month = position % 12;
        final int year = (position / 12) + calendar.minYear;
        DaySelection s = this.selection;

        // selectedDay stays -1 for any month that does not hold the selection.
        if (s.year == year && s.month == month) {
            selectedDay = s.day;
        }

        int week_start = calendar.weekStart;
        // every month is laid out with six rows
        v.rowCount = 6;
        v.requestLayout();

        drawingParams.put("selected_day", selectedDay);
        drawingParams.put("year", year);
        drawingParams.put("month", month);
        drawingParams.put("week_start", week_start);

        v.setMonthParams(drawingParams);
        v.invalidate();

        return v;
    }

    /** A tapped day becomes the selection; the picker redraws the months and its header. */
    @Override
    public void onDayClick(SimpleMonthView view, DaySelection day) {
        if (day != null) {
            calendar.onDaySelected(day);
        }
    }
}
