/*
 * Cloneable type whose instances all compare equal to one another and share one hash code, taken
 * from ClassKeys.equalityKey.
 */
package unnamed;

public final class EqualityCloneable implements Cloneable {

    @Override
    public final EqualityCloneable clone() {
        try {
            // The class implements Cloneable, so super.clone returns a shallow copy, and the catch
            // only satisfies the checked exception.
            return (EqualityCloneable) super.clone();
        } catch (CloneNotSupportedException e) {
            SwitchingFunction.handleException(e);
            return null;
        }
    }

    public final boolean isSameType(Object obj) {
        return obj instanceof EqualityCloneable;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof EqualityCloneable) && isSameType(obj);
    }

    @Override
    public final int hashCode() {
        return ClassKeys.equalityKey.hashCode();
    }
}
