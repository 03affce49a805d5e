/*
 * Receives either a failure throwable or a success result.
 */
package unnamed;

public interface ResultCallback {
    void onFailure(Throwable throwable);

    void onSuccess(Object result);
}
