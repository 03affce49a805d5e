/*
 * Reverses a wrapped ordering by swapping the arguments of compare. reverse() returns the wrapped
 * instance, so reversing twice gives back the original object. Equality and hash code both come
 * from the wrapped ordering.
 */
package unnamed;

import java.io.Serializable;

/**
 * An ordering that uses the reverse of a given order.
 */
public final class ReverseComparator extends AbstractOrdering implements Serializable {
    public final AbstractOrdering original;

    public ReverseComparator(final AbstractOrdering original) {
        super(0);
        this.original = original;
    }

    @Override
    public final AbstractOrdering reverse() {
        return this.original;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // If original.compare(a, b) is negative, this call returns original.compare(b, a), so the
        // signs flip.
        return this.original.compare(o2, o);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReverseComparator) {
            final ReverseComparator reverseComparator = (ReverseComparator)o;
            return this.original.equals(reverseComparator.original);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Negating gives reversals of equal orderings the same hash. A wrapped hash of 0 stays 0.
        return -this.original.hashCode();
    }

    @Override
    public final String toString() {
        final AbstractOrdering original = this.original;
        final StringBuilder sb = new StringBuilder();
        sb.append(original);
        sb.append(".reverse()");
        return sb.toString();
    }
}
