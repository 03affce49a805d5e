/*
 * Map that also supplies a default value through getDefaultValue.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public interface TypedMap extends Map, KMappedMarker {
    Object getDefaultValue();
}
