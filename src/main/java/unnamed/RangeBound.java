/*
 * An endpoint that includes values from itself upward: for endpoint 5, describeLower prints "[5"
 * and describeUpper prints "5)".
 */
package unnamed;

public final class RangeBound
extends RangeBound2 {
    public RangeBound(Comparable comparable) {
        super(comparable);
    }

    @Override
    public final void describeLower(StringBuilder stringBuilder) {
        stringBuilder.append('[');
        stringBuilder.append(this.endpoint);
    }

    @Override
    public final void describeUpper(StringBuilder stringBuilder) {
        stringBuilder.append(this.endpoint);
        stringBuilder.append(')');
    }

    @Override
    public final boolean isBelow(Comparable comparable) {
        ComparatorUtils comparator = ComparatorUtils.DEFAULT;
        // True when the endpoint is at or below the value: with endpoint 5, the values 5 and 6
        // give true and 4 gives false.
        return this.endpoint.compareTo(comparable) <= 0;
    }

    @Override
    public final int hashCode() {
        return this.endpoint.hashCode();
    }

    @Override
    public final String toString() {
        return "\\" + this.endpoint + "/";
    }
}
