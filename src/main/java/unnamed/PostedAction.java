package unnamed;

import android.widget.CompoundButton;

import com.minedor.alarm.preference.TogglePreferenceCompat;

/**
 * Posted by CheckedChangeHandler when a toggle's change listener vetoed the change: puts the
 * button back to the stored state. The handler sees no change then, so nothing is stored.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final TogglePreferenceCompat preference;
    public final CompoundButton button;

    public PostedAction(int kind, TogglePreferenceCompat preference, CompoundButton button) {
        this.kind = kind;
        this.preference = preference;
        this.button = button;
    }

    @Override
    public final void run() {
        button.setChecked(preference.checked);
    }
}
