/*
 * Builds and copies maps from Pair2 values, sizing new LinkedHashMaps with mapCapacity so they
 * hold their entries without resizing and keep insertion order. Results with no entries are the
 * shared EmptyMaps.INSTANCE, and toMap and toSingleOrMap return a one-entry result as
 * Collections.singletonMap, which cannot be modified; linkedMapOf and toMutableMap always return a
 * fresh LinkedHashMap.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MapHelpers extends MapSupport {
    /**
     * A TypedMap returns the stored value, or its default when the key is missing. A key stored with a null value
     * returns null. A missing key is reported through Messages before null is returned.
     */
    public static Object getOrImplicitDefault(Map map, Object obj) {
        // getClass() throws NullPointerException for a null map before any lookup; the other
        // methods here use the same guard.
        map.getClass();
        if (map instanceof TypedMap) {
            Object stored = map.get(obj);
            // A null from get is ambiguous, so containsKey separates a key stored with null from a
            // missing one.
            if (stored != null || map.containsKey(obj)) {
                return stored;
            }
            return ((TypedMap) map).getDefaultValue();
        }
        Object obj2 = map.get(obj);
        if (obj2 != null || map.containsKey(obj)) {
            return obj2;
        }
        Messages.reportMissingKey(obj, "Key ", " is missing in the map.");
        return null;
    }

    /**
     * Empty input returns the shared EmptyMaps.INSTANCE rather than a new map; with repeated keys
     * the last pair's value wins and the key keeps the position of its first insertion.
     */
    public static Map mapOf(Pair2... pair2Arr) {
        if (pair2Arr.length > 0) {
            LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(pair2Arr.length));
            putAllPairs(linkedHashMap, pair2Arr);
            return linkedHashMap;
        }
        return EmptyMaps.INSTANCE;
    }

    /**
     * Always a new mutable map, even for no pairs.
     */
    public static LinkedHashMap linkedMapOf(Pair2... pair2Arr) {
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(pair2Arr.length));
        putAllPairs(linkedHashMap, pair2Arr);
        return linkedHashMap;
    }

    /**
     * Picks an initial capacity that stays under the 0.75 load factor: 0–2 entries get n + 1, e.g.
     * 2 gives 3; 12 gives 12 / 0.75 + 1 = 17; from 2^30 on the result is Integer.MAX_VALUE, and a
     * negative count is returned unchanged.
     */
    public static int mapCapacity(int i) {
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) ((((float) i) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * For a Collection the input size decides the shape before copying, so two pairs with the same
     * key still give a LinkedHashMap holding one entry. Other iterables are copied first and then
     * collapsed by the resulting map size. Each element must be a Pair2 or a ClassCastException is
     * thrown.
     */
    public static Map toMap(Iterable iterable) {
        iterable.getClass();
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            if (size != 0) {
                if (size != 1) {
                    Map linkedHashMap = new LinkedHashMap(mapCapacity(collection.size()));
                    for (Object item : iterable) {
                        Pair2 pair2 = (Pair2) item;
                        linkedHashMap.put(pair2.first, pair2.second);
                    }
                    return linkedHashMap;
                }
                Object obj;
                // A List is read by index, so no iterator is created for the single element.
                if (iterable instanceof List) {
                    obj = ((List) iterable).get(0);
                } else {
                    obj = collection.iterator().next();
                }
                Pair2 pair2 = (Pair2) obj;
                pair2.getClass();
                Map singletonMap = Collections.singletonMap(pair2.first, pair2.second);
                singletonMap.getClass();
                return singletonMap;
            }
        } else {
            Map linkedHashMap2 = new LinkedHashMap();
            for (Object item : iterable) {
                Pair2 pair22 = (Pair2) item;
                linkedHashMap2.put(pair22.first, pair22.second);
            }
            int size2 = linkedHashMap2.size();
            if (size2 != 0) {
                if (size2 != 1) {
                    return linkedHashMap2;
                }
                Map.Entry entry = (Map.Entry) linkedHashMap2.entrySet().iterator().next();
                Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
                singletonMap.getClass();
                return singletonMap;
            }
        }
        return EmptyMaps.INSTANCE;
    }

    /**
     * Copies into a new LinkedHashMap only for two or more entries; empty and one-entry inputs
     * give the shared empty map or an unmodifiable singleton.
     */
    public static Map toSingleOrMap(Map map) {
        map.getClass();
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap(map);
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        return EmptyMaps.INSTANCE;
    }

    /**
     * Always a separate copy, so changes to it do not reach the source map.
     */
    public static LinkedHashMap toMutableMap(Map map) {
        map.getClass();
        return new LinkedHashMap(map);
    }

    public static final void putAllPairs(LinkedHashMap linkedHashMap, Pair2[] pair2Arr) {
        for (Pair2 pair2 : pair2Arr) {
            linkedHashMap.put(pair2.first, pair2.second);
        }
    }
}
