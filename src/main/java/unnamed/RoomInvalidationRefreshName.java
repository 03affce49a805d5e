/*
 * Context element carrying a fixed display name. Equality depends only on the type, so all
 * instances are equal, and the constant hash code keeps hashing consistent with that.
 */
package unnamed;

public final class RoomInvalidationRefreshName extends ContextElement {
    public static final ElementKey key = new ElementKey(2);

    public RoomInvalidationRefreshName(ContextKey contextKey) {
        super(contextKey);
    }

    @Override
    public boolean equals(final Object o) {
        return this == o || o instanceof RoomInvalidationRefreshName;
    }

    @Override
    public int hashCode() {
        // Equal instances must hash alike, and since all instances are equal, one fixed value
        // meets that rule.
        return 1115242006;
    }

    @Override
    public String toString() {
        return "CoroutineName(Room Invalidation Tracker Refresh)";
    }
}
