package unnamed;

/**
 * Told the outcome of an account connection: onConnected when connected, onDisconnected when
 * not.
 */
public interface Startable {
    void onDisconnected();

    void onConnected();
}
