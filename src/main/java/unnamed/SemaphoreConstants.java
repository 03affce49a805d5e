/*
 * Constants for a segmented semaphore. The maximum spin cycles and the segment size come from the
 * named kotlinx.coroutines system properties through SystemProps.readInt. Alongside them are four
 * named marker objects.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int MAX_SPIN_CYCLES = SystemProps.readInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final NamedMarker PERMIT = new NamedMarker("PERMIT", 18);
    public static final NamedMarker TAKEN = new NamedMarker("TAKEN", 18);
    public static final NamedMarker BROKEN = new NamedMarker("BROKEN", 18);
    public static final NamedMarker CANCELLED = new NamedMarker("CANCELLED", 18);
    public static final int SEGMENT_SIZE = SystemProps.readInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
