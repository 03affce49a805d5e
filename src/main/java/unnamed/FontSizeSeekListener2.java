/*
 * A seek-bar listener that stores each new progress value in a font size preference. It then
 * refreshes a label to show the resulting size, both as its text and as its own text size.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.minedor.alarm.preference.FontSizePreferenceCompat;
import com.minedor.alarm.utils.Utils;

public final class FontSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final FontSizePreferenceCompat preference;

    public FontSizeSeekListener2(FontSizePreferenceCompat preference, TextView label) {
        this.label = label;
        this.preference = preference;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preference.size_changed = true;
        preference.persistInt(progress);
        // The shown size comes from Utils.getGlobalUpperFontSize, called after persistInt, rather
        // than from progress itself.
        int size = Utils.getGlobalUpperFontSize(null);
        label.setText(String.valueOf(size));
        label.setTextSize(size);
    }

    /**
     * Touch start and stop need no handling because all the work happens on each progress change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
