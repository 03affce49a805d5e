/*
 * A single click listener class serves three date-picker buttons; the action code fixed at
 * construction picks which picker method runs on each click.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class PickerButtonListener implements View.OnClickListener {
    public final int action;
    public final MaterialDatePicker picker;

    public PickerButtonListener(MaterialDatePicker picker, int action) {
        this.action = action;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MaterialDatePicker picker = this.picker;
        // Action 0 forwards to the picker's static a method and 1 to onPositiveButtonClick. Every
        // other value, negatives included, runs onNegativeButtonClick.
        switch (action) {
            case 0:
                MaterialDatePicker.a(picker, view);
                return;
            case 1:
                picker.onPositiveButtonClick(view);
                return;
            default:
                picker.onNegativeButtonClick(view);
        }
    }
}
