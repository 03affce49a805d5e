package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.MainApplication;

/**
 * use_tags toggle: updates the cached flag and redraws the cards so "#tags" are marked or not.
 */
public final class UseTagsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsPreferenceInitializer initializer;

    public UseTagsChangeListener(SettingsPreferenceInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        MainApplication.useTags = (Boolean) newValue;
        // Returns false, so the toggle stores the value.
        return new ReminderRefreshListener().onPreferenceChange(preference, newValue);
    }
}
