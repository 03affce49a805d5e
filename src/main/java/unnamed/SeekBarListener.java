package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.minedor.alarm.preference.SeekPreferenceCompat;

/**
 * Seek bar of a number row: each move stores the value and shows it in the label.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekPreferenceCompat preference;
    public final TextView label;

    public SeekBarListener(SeekPreferenceCompat preference, TextView label) {
        this.preference = preference;
        this.label = label;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preference.persistInt(progress);
        label.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
