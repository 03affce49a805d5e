package unnamed;

/**
 * Holds the settings screen's reference for an interstitial ad being loaded; TaskRunnable kind 5
 * stores the loaded ad on that screen.
 */
public final class AdHolder {
    public final SettingsActivityRef loader;

    public AdHolder(SettingsActivityRef loader) {
        this.loader = loader;
    }
}
