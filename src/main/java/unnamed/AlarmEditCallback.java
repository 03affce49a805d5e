package unnamed;

/**
 * The callback of the dialog that a row of the alarm clock card opens (AlarmDialogClickListener):
 * for the add row (updated) the card's adapter reloads its alarms, for an alarm's own row the card
 * refreshes.
 */
public final class AlarmEditCallback extends AlarmResultCallback {

    public AlarmEditCallback(AlarmListScreen screen, boolean updated) {
        super(screen, updated);
    }
}
