/*
 * Result callback with one method for the loaded data and one for the failure.
 */
package unnamed;

public interface LoadCallback {
    public void onError(Exception exception);
    public void onSuccess(Object data);
}
