package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * The "repeat every" spinner of the custom repeat dialog's month page. selectedDay is the chosen
 * value: -1 keeps the months picked in the grid (which is then shown), any other value replaces
 * them (the grid is hidden).
 */
public final class RepeatEveryListener implements AdapterView.OnItemSelectedListener {
    public final CustomRepeatDialog dialog;
    public RepeatEveryAdapter adapter;
    public int selectedDay;

    public RepeatEveryListener(CustomRepeatDialog dialog) {
        this.dialog = dialog;
        this.selectedDay = dialog.monthDay;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedDay = adapter.getItem(position);
        if (dialog.headerHolder != null) {
            dialog.headerHolder.setVisibility(selectedDay == -1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
