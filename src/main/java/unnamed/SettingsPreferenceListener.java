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
        settingsActivity.requestRewardedUnlock(new UiActionRunnable(this, 27), new TaskRunnable(6, preference, newValue));
        // Returning false keeps the preference from storing newValue itself; any change is left to
        // what runIfAllowed runs.
        return false;
    }
}
