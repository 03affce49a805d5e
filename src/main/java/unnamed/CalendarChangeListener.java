package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;

/**
 * auto_sort, hijri_calendar and solar_calendar: each changes the order or the dates the cards and
 * widgets show, so both are redrawn once the new value is stored.
 */
public final class CalendarChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public CalendarChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        activity.getWindow().getDecorView().post(() -> {
            new ReminderRefreshListener().onPreferenceChange(preference, newValue);
            MainApplication.updateAllWidgets();
        });
        return false;
    }
}
