package unnamed;

import com.minedor.wheelpicker.WheelPicker;

/**
 * Wires the time wheels of a ReminderEntryDialog: turning any wheel switches the time on (the
 * wheel toggle) and re-colours the selection, red while it lies in the past.
 */
public final class ReminderHelper implements OnWheelItemSelectedListener {
    public final ReminderEntryDialog dialog;

    public ReminderHelper(ReminderEntryDialog dialog) {
        this.dialog = dialog;
        dialog.dateWheel.setOnItemSelectedListener(this);
        dialog.hourWheel.setOnItemSelectedListener(this);
        dialog.minuteWheel.setOnItemSelectedListener(this);
        dialog.ampmWheel.setOnItemSelectedListener(this);
        dialog.updateTextColors();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object item, int position) {
        if (this.dialog.wheelToggle.isEnabled() && !this.dialog.wheelToggle.isChecked()) {
            this.dialog.wheelToggle.setChecked(true);
        }
        this.dialog.updateTextColors();
    }
}
