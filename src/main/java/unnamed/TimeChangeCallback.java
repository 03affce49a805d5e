/*
 * Single-method callback that receives a changed time as a long.
 */
package unnamed;

public interface TimeChangeCallback {
    void onTimeChanged(long newTime);
}
