package unnamed;

/**
 * A card that lists the alarm clocks (AlarmClockFragment), as the alarm dialog's callback reaches
 * it: its adapter, and refresh.
 */
public abstract class AlarmListScreen extends BaseCardFragment {
    public AlarmAdapter adapter;
}
