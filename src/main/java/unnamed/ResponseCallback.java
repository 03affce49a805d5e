/*
 * Single-method callback that receives a response as an untyped object.
 */
package unnamed;

public interface ResponseCallback {
    void onResponse(Object object);
}
