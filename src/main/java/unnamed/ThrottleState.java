/*
 * Holds a lock object, a timestamp that starts at Long.MIN_VALUE, and a count.
 */
package unnamed;

public final class ThrottleState {
    public final Object lock = new Object();
    public long lastTime = Long.MIN_VALUE;
    public int count;
}
