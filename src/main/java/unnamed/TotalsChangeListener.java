package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * show_totals, hour24, top_new_item and keep_new_item: each changes how the cards draw their
 * lists, so the cards are redrawn once the new value is stored.
 */
public final class TotalsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public TotalsChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        activity.getWindow().getDecorView().post(
                () -> new ReminderRefreshListener().onPreferenceChange(preference, newValue));
        return false;
    }
}
