package unnamed;

import android.widget.BaseAdapter;

import com.minedor.alarm.database.ElementArray;
import com.minedor.alarm.database.Tables;

/**
 * The rows of an alarm list: the stored alarms, then a null entry for the row that adds one.
 */
public abstract class AlarmAdapter extends BaseAdapter {
    public ElementArray<Tables.T_ALARM_CLOCK> alarms = new ElementArray<>();

    /** Selects the row of the alarm with this id. */
    public abstract void selectAlarm(String id);
}
