package unnamed;

/**
 * One choice of the "remind before" dialog: the offset in milliseconds (-1 for the custom entry),
 * whether it is the selected one and the label shown.
 */
public final class PendingItem {
    public final long timestamp;
    public boolean enabled;
    public String label;

    public PendingItem(long timestamp, boolean enabled, String label) {
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.label = label;
    }
}
