package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.alarm.MainApplication;

/**
 * A month cell of the custom repeat dialog's month grid: a tap adds its month number (the first
 * text of the cell) to monthItems or removes it, and recolours the cell, as the day cells do.
 */
public final class MonthCellTouchListener implements View.OnTouchListener {
    public final CustomRepeatDialog dialog;
    public final TextView nameView;
    public final LinearLayout cell;

    public MonthCellTouchListener(CustomRepeatDialog dialog, TextView nameView, LinearLayout cell) {
        this.dialog = dialog;
        this.nameView = nameView;
        this.cell = cell;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
            TextView numberView = (TextView) cell.getChildAt(0);
            String month = numberView.getText().toString();
            int index = dialog.monthItems.indexOf(month);
            if (index != -1) {
                dialog.monthItems.remove(index);
                int color;
                if (MainApplication.isDarkThemeActive()) {
                    color = -657929;
                    cell.setBackgroundResource(DrawableResources.selector_mojave);
                } else {
                    color = -16777216;
                    cell.setBackgroundResource(DrawableResources.selector_blue);
                }
                numberView.setTextColor(color);
                nameView.setTextColor(color);
            } else {
                dialog.monthItems.add(month);
                cell.setBackgroundResource(DrawableResources.selector_blue_reverse);
                numberView.setTextColor(-1);
                nameView.setTextColor(-1);
            }
        }
        return true;
    }
}
