package unnamed;

/**
 * What the alarm clock dialog reports to once an alarm is stored (SaveAlarmClickListener): the
 * alarm list screen that opened it, and whether its adapter reloads the alarms in place (true) or
 * the whole screen refreshes (false); either way the stored alarm is selected.
 */
public class AlarmCallback {
    public final AlarmListScreen screen;
    public final boolean updated;

    public AlarmCallback(AlarmListScreen screen, boolean updated) {
        this.screen = screen;
        this.updated = updated;
    }
}
