package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

/**
 * Declares Collection and KMappedMarker together with no members; subclasses implement both.
 */
public abstract class SimpleCollection implements Collection, KMappedMarker {
}
