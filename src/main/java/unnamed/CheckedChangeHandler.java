package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.preference.TogglePreferenceCompat;
import com.minedor.alarm.utils.Utils;

/**
 * One switch listener shared by three uses, chosen by mode. Mode 0 applies a preference change,
 * mode 1 forces the switch back to its stored state; other modes were library code (see below).
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public CheckedChangeHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                final TogglePreferenceCompat preference = (TogglePreferenceCompat) target;
                // The preference already holds this state, so there is nothing to persist or
                // broadcast.
                if (preference.checked == checked) return;
                // The value is stored here when there is no change listener or the listener
                // returns false. A true return hands off to a posted action instead.
                if ((preference.getOnPreferenceChangeListener() == null) || (!preference.getOnPreferenceChangeListener().onPreferenceChange(preference, checked))) {
                    // The settings broadcast goes out only for autoToggle preferences (not for the
                    // toggles with handling of their own). Persisting happens either way.
                    if (preference.autoToggle) {
                        Intent actionIntent = Utils.getActionIntent(MainApplication.ACTION_SETTINGS_CHANGE);
                        actionIntent.putExtra(preference.getKey(), checked);
                        preference.getContext().sendBroadcast(actionIntent);
                    }
                    preference.persistBoolean(checked);
                    preference.checked = checked;
                } else {
                    // Posted so it runs after this callback returns, not during the check change.
                    compoundButton.post(new PostedAction(25, preference, compoundButton));
                }
                return;
            }
            case 1: {
                TogglePreferenceCompat togglePreferenceCompat = (TogglePreferenceCompat) target;
                boolean b = togglePreferenceCompat.checked;
                if (b == checked) return;
                // Restores the stored value, which undoes the user's change.
                compoundButton.setChecked(b);
                return;
            }
            default: {
                // R8 merged Material Chip's own checked listener in here; that library code is not
                // part of the app, which only builds modes 0 and 1.
            }
        }
    }
}
