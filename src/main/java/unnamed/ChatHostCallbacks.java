/*
 * Declares an empty interface whose only tie is Kotlin's KMappedMarker.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ChatHostCallbacks extends KMappedMarker {
}
