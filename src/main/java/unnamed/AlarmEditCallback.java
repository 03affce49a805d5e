package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Tells the alarm clock card that its dialog stored an alarm (a new one when created is true), so
 * the card reloads its list.
 */
public final class AlarmEditCallback implements AlarmResultCallback {
    public final AlarmClockFragment fragment;
    public final boolean created;

    public AlarmEditCallback(AlarmClockFragment fragment, boolean created) {
        this.fragment = fragment;
        this.created = created;
    }

    @Override
    public void onAlarmSaved(Tables.T_ALARM_CLOCK alarm) {
        fragment.refresh();
    }
}
