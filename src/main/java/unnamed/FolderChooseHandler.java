package unnamed;

/**
 * Carries the memory-card row listener to the folder chooser's callback (SwitchingCallback2 kind
 * 1), which stores the chosen folder on the listener's preference.
 */
public final class FolderChooseHandler {
    public final SDCardPreferenceClickListener owner;

    public FolderChooseHandler(SDCardPreferenceClickListener owner) {
        this.owner = owner;
    }
}
