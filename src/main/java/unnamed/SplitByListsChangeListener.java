package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.utils.Utils;

/**
 * split_by_lists toggle: one ongoing notification per list instead of one for all. The shown
 * notifications are rebuilt once the value is stored.
 */
public final class SplitByListsChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The old layout's notifications go first, then the new ones are built.
        Utils.runOnUIThead(() -> {
            NotificationHelper.cancelNotifications();
            NotificationHelper.refreshNotifications();
        });
        return false;
    }
}
