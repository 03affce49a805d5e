/*
 * Abstract bound of a range over Comparable values, ordered so cuts can be sorted and compared.
 * Comparison treats the two sentinel singletons as extremes, sorting this cut before the above-all
 * one and after the below-all one, then compares endpoints. Equality is defined through that
 * ordering, while subclasses supply hashCode, the isBelow membership test and the text for lower
 * and upper ends.
 */
package unnamed;

import java.io.Serializable;

public abstract class RangeCut implements Comparable, Serializable {
    public final Comparable endpoint;

    public RangeCut(Comparable endpoint) {
        this.endpoint = endpoint;
    }

    public int compareBound(final RangeCut otherBound) {
        if (otherBound == AboveAllSentinel.INSTANCE) {
            return -1;
        }
        if (otherBound == BelowAllSentinel.INSTANCE) {
            return 1;
        }
        Comparable otherEndpoint = otherBound.endpoint;
        Comparators c = Comparators.INSTANCE;
        int v = this.endpoint.compareTo(otherEndpoint);
        // At equal endpoints an ExclusiveBound sorts after the other kind
        return v != 0 ? v : Boolean.compare(this instanceof ExclusiveBound, otherBound instanceof ExclusiveBound);
    }

    public abstract void describeLower(StringBuilder sb);

    public abstract void describeUpper(StringBuilder sb);

    @Override
    public int compareTo(Object obj) {
        return compareBound((RangeCut) obj);
    }

    public abstract boolean isBelow(Comparable value);

    @Override
    public final boolean equals(Object obj) {
        // A ClassCastException from endpoints of incompatible types counts as not equal rather
        // than propagating.
        if (obj instanceof RangeCut) {
            RangeCut other = (RangeCut) obj;
            try {
                if (compareBound(other) == 0) {
                    return true;
                }
            } catch (ClassCastException ignored) {

            }
        }
        return false;
    }

    @Override
    public abstract int hashCode();
}
