/*
 * Interface for a value read through getValue, plus a flag saying whether it is initialised.
 */
package unnamed;

public interface LazyValue {
    Object getValue();
    boolean isInitialized();
}
