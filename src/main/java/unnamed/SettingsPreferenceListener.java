package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

public final class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity settingsActivity;

    public SettingsPreferenceListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        settingsActivity.runIfAllowed(new UiActionRunnable(this, 27), new TaskRunnable(6, preference, newValue));
        // Returning false lets CheckedChangeHandler store newValue; a refused change is turned back
        // by the fallback that runIfAllowed runs after it.
        return false;
    }
}
