/*
 * Holds a zero constant; the static block computes ten to the sixth and discards the result.
 */
package unnamed;

public abstract class NumericConstants {
    public static final int ZERO = 0;

    static {
        Math.pow(10.0d, 6.0d);
    }
}
