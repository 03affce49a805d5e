/*
 * Holds a final reference to the SettingsActivity passed to its constructor and has no behaviour.
 */
package unnamed;

import com.minedor.alarm.SettingsActivity;

public final class SettingsActivityRef {
    final public SettingsActivity activity;

    public SettingsActivityRef(SettingsActivity activity) {
        this.activity = activity;
    }
}
