/*
 * Predicate that casts its argument to File and reports whether that path exists.
 */
package unnamed;

import java.io.File;
import java.util.function.Predicate;

public final class FileExistsPredicate implements Predicate {
    public final boolean test(final Object value) {
        return ((File)value).exists();
    }
}
