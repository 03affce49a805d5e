package unnamed;

import androidx.preference.Preference;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.SettingsActivity;

/**
 * show_widget toggle (the ongoing notification). Its sub-options are usable only while it is on,
 * and if_there_reminders / split_by_lists stay off while today_tasks is on, as set up by
 * SettingsPreferenceInitializer. The toggle's settings broadcast refreshes the notification.
 */
public final class WidgetChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity activity;

    public WidgetChangeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean on = (Boolean) newValue;
        boolean todayOnly = MainApplication.getAppPreferences().getBoolean("today_tasks", false);
        if (activity.todayTasksPref != null) {
            activity.todayTasksPref.setEnabled(on);
        }
        if (activity.ifThereRemindersPref != null) {
            activity.ifThereRemindersPref.setEnabled(on && !todayOnly);
        }
        if (activity.splitByListsPref != null) {
            activity.splitByListsPref.setEnabled(on && !todayOnly);
        }
        return false;
    }
}
