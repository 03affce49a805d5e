package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;
import com.minedor.alarm.preference.TogglePreferenceCompat;

public final class PreferenceToggleListener implements Preference.OnPreferenceChangeListener {
    final public SettingsActivity activity;

    public PreferenceToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }
    /**
     * Turning the switch on disables the linked toggle and preference. Returning false lets
     * CheckedChangeHandler store the new value.
     */
    @Override public final boolean onPreferenceChange(Preference preference, Object o) {
        SettingsActivity activity = this.activity;
        TogglePreferenceCompat compat = activity.ifThereRemindersPref;
        Boolean check = (Boolean) o;
        compat.setEnabled(!check);
        activity.splitByListsPref.setEnabled(!check);
        return false;
    }
}
