/*
 * Pairs a list with a map in final fields; EMPTY reuses the JDK's immutable empty list and map, so
 * empty results need no new allocation.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EmptyQueryResult {
    public static final EmptyQueryResult EMPTY;
    public final List items;
    public final Map values;

    static {
        Map map = Collections.EMPTY_MAP;
        EMPTY = new EmptyQueryResult(Collections.EMPTY_LIST, map);
    }

    public EmptyQueryResult(List list, Map map) {
        this.values = map;
        this.items = list;
    }
}
