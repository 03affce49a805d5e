/*
 * Callback handed a boxed Boolean result, which may be null.
 */
package unnamed;

public interface BooleanCallback {
    void onResult(Boolean z3);
}
