/*
 * System.nanoTime has an arbitrary origin, so only differences between readings are meaningful.
 */
package unnamed;

public final class SystemNanoClock extends Clock {
  @Override
  public final long currentNanos() {
    return System.nanoTime();
  }
}
