/*
 * Keeps one MacVerifier reference, set once by the constructor.
 */
package unnamed;

public final class ConfigHolder {

    public final MacVerifier config;

    public ConfigHolder(MacVerifier config, int i) {
        this.config = config;
    }
}
