/*
 * Abstract capability whose subclasses decide whether it is enabled.
 */
package unnamed;

public abstract class KeyCapability {
    public abstract boolean isEnabled();
}
