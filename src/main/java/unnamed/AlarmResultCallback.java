package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Told by the alarm clock dialog that an alarm was stored (and scheduled), so the alarm list can
 * reload and select it.
 */
public interface AlarmResultCallback {
    void onAlarmSaved(Tables.T_ALARM_CLOCK alarm);
}
