package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * system_font toggle: the app's typefaces change, so the settings screen is rebuilt in the new
 * font once the value is stored (cards rebuild when the main screen returns from settings).
 */
public final class SystemFontChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SystemFontChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.getWindow().getDecorView().post(activity::recreate);
        return false;
    }
}
