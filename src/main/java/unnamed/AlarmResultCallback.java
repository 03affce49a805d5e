package unnamed;

/**
 * The alarm clock dialog's callback (AlarmClockDialog.callback): the list to reload and select the
 * stored alarm in.
 */
public class AlarmResultCallback extends AlarmCallback {

    public AlarmResultCallback(AlarmListScreen screen, boolean updated) {
        super(screen, updated);
    }
}
