/*
 * Casts the handled object to List and removes all of its elements.
 */
package unnamed;

import java.util.List;

public final class ListClearer implements ObjectHandler {
    @Override
    public final void handle(final Object obj) {
        ((List) obj).clear();
    }
}
