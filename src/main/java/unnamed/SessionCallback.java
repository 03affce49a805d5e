/*
 * Callback that gets either a session result or a cancellation.
 */
package unnamed;

public interface SessionCallback {
    void onResult(SessionResult result);
    void onCancel();
}
