/*
 * PriorityHeap subclass that adds a mutable timestamp field.
 */
package unnamed;

public final class TimestampedLong extends PriorityHeap
{
    public long timestamp;
}
