/*
 * A range bound on one endpoint that writes brackets into a range description and tests the
 * endpoint against a value.
 */
package unnamed;

public final class ExclusiveBound extends RangeBound2 {
  public ExclusiveBound(final Comparable endpoint) {
    super(endpoint);
  }

  @Override
  public void describeLower(final StringBuilder sb) {
    sb.append('(').append(endpoint);
  }


  @Override
  public void describeUpper(final StringBuilder sb) {
    sb.append(endpoint).append(']');
  }


  @Override
  public boolean isBelow(final Comparable o) {
    ComparatorUtils comparator = ComparatorUtils.INSTANCE;
    // True only when the endpoint is strictly less than o: endpoint 5 gives true for 6 and false
    // for 5 or 4.
    return endpoint.compareTo(o) < 0;
  }


  @Override
  public int hashCode() {
    // The bitwise complement of the endpoint's hash: a hash of 5 gives -6.
    return ~endpoint.hashCode();
  }


  @Override
  public String toString() {
    return "/" + endpoint + "\\";
  }
}
