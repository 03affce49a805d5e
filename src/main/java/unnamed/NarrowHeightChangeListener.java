package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * narrow_height toggle: limit_note_text cannot be changed while rows are narrow, and the cards are
 * redrawn with the new row height once the value is stored.
 */
public final class NarrowHeightChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public NarrowHeightChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        if (activity.limitNoteTextPref != null) {
            activity.limitNoteTextPref.setEnabled(!(Boolean) newValue);
        }
        activity.getWindow().getDecorView().post(
                () -> new ReminderRefreshListener().onPreferenceChange(preference, newValue));
        return false;
    }
}
