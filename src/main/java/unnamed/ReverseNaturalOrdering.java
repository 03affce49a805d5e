/*
 * Singleton Comparator that orders Comparable values from largest to smallest.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends jy0 implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    /**
     * Deserialization yields INSTANCE, which keeps the singleton unique.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final jy0 a() {
        return mw0.a;
    }

    @Override
    public final int compare(Object object, Object object2) {
        Comparable comparable = (Comparable)object;
        Comparable comparable2 = (Comparable)object2;
        // A null first argument throws NullPointerException here, even when both arguments are
        // null; identical references return 0 without calling compareTo.
        comparable.getClass();
        if (comparable == comparable2) {
            return 0;
        }
        // The arguments are swapped, so compare(1, 2) calls 2.compareTo(1) and returns a positive
        // value.
        return comparable2.compareTo(comparable);
    }

    @Override
    public final String toString() {
        return "Ordering.natural().reverse()";
    }

    public ReverseNaturalOrdering() {
        super(0);
    }
}
