/*
 * An immutable holder pairing a type code with a reminder row, an alarm clock row and a timer row.
 * All fields are set once in the constructor, and any of the three rows may be passed as null.
 */
package unnamed;

import com.minedor.alarm.database.Tables;

public final class ScheduleEntry
{
    public final Tables.T_REMINDER reminder;
    public final Tables.T_ALARM_CLOCK alarmClock;
    public final Tables.T_TIMER timer;
    public final int type;

    public ScheduleEntry(int type, final Tables.T_REMINDER reminder, final Tables.T_ALARM_CLOCK alarmClock, final Tables.T_TIMER timer)
    {
        super();
        this.type = type;
        this.reminder = reminder;
        this.alarmClock = alarmClock;
        this.timer = timer;
    }
}
