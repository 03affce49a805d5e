package unnamed;

/**
 * Holds the settings screen's initializer for UiActionRunnable kind 24, which restarts the app
 * from its settings activity.
 */
public final class PreferenceChangeListener {
    public final SettingsPreferenceInitializer owner;

    public PreferenceChangeListener(SettingsPreferenceInitializer owner) {
        this.owner = owner;
    }
}
