/*
 * Merges the second map's entries into the first and returns the result. The first map is copied
 * when it is not mutable, and an empty second map returns the first unchanged.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapUtils {
    public static ImmutableLinkedMap mergeInto(Object obj, Object obj2) {
        ImmutableLinkedMap immutableLinkedMap = (ImmutableLinkedMap) obj;
        AbstractMap map = (ImmutableLinkedMap) obj2;
        if (!map.isEmpty()) {
            if (!immutableLinkedMap.mutable) {
                immutableLinkedMap = immutableLinkedMap.copy();
            }
            immutableLinkedMap.checkMutable();
            if (!map.isEmpty()) {
                immutableLinkedMap.putAll(map);
            }
        }
        return immutableLinkedMap;
    }
}
