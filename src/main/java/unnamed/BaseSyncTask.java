package unnamed;

/**
 * Common part of the two account connections (Google Drive archiving and Firebase sync): the
 * screen that runs the connection and the Startable told of its outcome (onConnected = connected,
 * onDisconnected = not connected). Both are kept as Object; users cast them.
 */
public abstract class BaseSyncTask {
    public final Object activity;
    public final Object callback;

    public BaseSyncTask(Object activity, Object callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
