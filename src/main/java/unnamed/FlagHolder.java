/*
 * Pairs a fixed KeyCapability target with a mutable enabled flag and an optional ReminderList
 * callback.
 */
package unnamed;

public final class FlagHolder {
    public boolean enabled;
    public ReminderList callback = null;
    public final KeyCapability target;

    public FlagHolder(KeyCapability i) {
        this.target = i;
    }
}
