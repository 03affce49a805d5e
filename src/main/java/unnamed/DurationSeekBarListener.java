package unnamed;

import android.widget.SeekBar;

import com.minedor.alarm.utils.Utils;

// ============================================================
//  Seek bar listener for the duration slider
//  Rounds progress to nearest 15 min increment; enforces 15-min minimum on API < 26
// ============================================================
public final class DurationSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ReminderDialog dialog;

    public DurationSeekBarListener(ReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ReminderDialog dlg = dialog;
        dlg.changed = true;
        // Round to nearest 15-minute multiple; minimum 15 below API 26
        int clamped = Math.round(progress / 15f) * 15;
        seekBar.setOnSeekBarChangeListener(null);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O && clamped < 15) {
            clamped = 15;
        }
        seekBar.setProgress(clamped);
        seekBar.setOnSeekBarChangeListener(this);
        dlg.reminder.N_DURATION = clamped;
        dlg.durationValue.setText(Utils.convertMinutesToString(clamped));
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
