/*
 * Singleton ConfigValue whose getRoot returns the shared instance.
 */
package unnamed;

public final class EmptyRoot extends ConfigValue {
    public static final EmptyRoot INSTANCE = new EmptyRoot();

    @Override
    public final ConfigValue getRoot() {
        return INSTANCE;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by type alone, so any two EmptyRoot objects are equal, and hashCode uses the
        // class hash to match.
        return other instanceof EmptyRoot;
    }

    @Override
    public final int hashCode() {
        return EmptyRoot.class.hashCode();
    }
}
