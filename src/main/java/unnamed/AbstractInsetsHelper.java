/*
 * Abstract base class that calls the k61 superclass constructor with null and false.
 */
package unnamed;

public abstract class AbstractInsetsHelper extends ads_mobile_sdk.k61 {
    public AbstractInsetsHelper() {
        super(null, false);
    }
}
