package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.utils.Utils;

/**
 * if_there_reminders toggle: the ongoing notification is shown only while there are reminders.
 * The shown notification is rebuilt once the value is stored.
 */
public final class RemindersChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Utils.runOnUIThead(NotificationHelper::refreshNotifications);
        return false;
    }
}
