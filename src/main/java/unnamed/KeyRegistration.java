/*
 * Immutable triple tying a raw class and a target class to the PrimitiveFactory registered for
 * them.
 */
package unnamed;

public final class KeyRegistration {
    public final PrimitiveFactory factory;
    public final Class rawType;
    public final Class targetType;

    public KeyRegistration(Class rawType, Class targetType, PrimitiveFactory factory) {
        this.factory = factory;
        this.rawType = rawType;
        this.targetType = targetType;
    }
}
