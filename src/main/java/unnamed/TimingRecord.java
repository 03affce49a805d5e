/*
 * Mutable record of start, end and elapsed milliseconds plus a count, with no methods of its own.
 */
package unnamed;

public final class TimingRecord extends AbstractIntHolder {
    public long elapsedMillis;
    public long startMillis;
    public long endMillis;
    public int count;
}
