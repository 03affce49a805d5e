package unnamed;

import com.minedor.alarm.database.Tables;

public interface ReminderToggleListener {

    /**
     * isChecked carries the new state for the toggled reminder.
     */
    void onReminderToggled(Tables.T_REMINDER template, boolean isChecked);

    /** The same, under the name ButtonClickListener calls. */
    default void onResult(Tables.T_REMINDER template, boolean isChecked) {
        onReminderToggled(template, isChecked);
    }
}
