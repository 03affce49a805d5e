package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.SettingsActivity;

/**
 * postpone_actions and system_notifications (before API 31): both change how reminder
 * notifications are built, so the shown ones are rebuilt once the new value is stored.
 */
public final class SystemNotificationsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public SystemNotificationsChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Posted: the toggle stores the value after this returns false.
        activity.getWindow().getDecorView().post(NotificationHelper::refreshNotifications);
        return false;
    }
}
