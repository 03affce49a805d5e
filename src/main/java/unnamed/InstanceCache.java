/*
 * Holds a single static ConcurrentHashMap shared across the process.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class InstanceCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
