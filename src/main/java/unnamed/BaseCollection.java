package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

/**
 * Abstract base that joins Collection with KMappedMarker and adds no members.
 */
public abstract class BaseCollection implements Collection, KMappedMarker {
}
