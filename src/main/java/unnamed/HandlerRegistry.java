/*
 * Takes a snapshot of a ReferenceCleaner's activity, service, receiver and provider handler maps
 * as new HashMaps. Later additions to or removals from the source maps are not seen here. Each
 * source must be a HashMap at runtime, or the cast throws ClassCastException.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerRegistry {
    public final HashMap activityHandlers;
    public final HashMap serviceHandlers;
    public final HashMap receiverHandlers;
    public final HashMap providerHandlers;

    public HandlerRegistry(ReferenceCleaner referenceCleaner) {
        this.activityHandlers = new HashMap((HashMap) referenceCleaner.activityHandlers);
        this.serviceHandlers = new HashMap((HashMap) referenceCleaner.serviceHandlers);
        this.receiverHandlers = new HashMap((HashMap) referenceCleaner.receiverHandlers);
        this.providerHandlers = new HashMap((HashMap) referenceCleaner.providerHandlers);
    }
}
