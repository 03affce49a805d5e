/*
 * Filename filter whose test depends on kind. Kind 0 accepts names that begin with the value plus
 * a dot, kind 1 accepts names that begin with the value, and any other kind needs a full regular
 * expression match.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

public final class FilenameMatchFilter implements FilenameFilter {
    public final int kind;
    public final Serializable filterValue;

    /**
     * Kind must be 0 or 1 here, since accept casts the value to Pattern for every other kind.
     */
    public FilenameMatchFilter(String str, int i) {
        this.kind = i;
        this.filterValue = str;
    }

    public FilenameMatchFilter(Pattern pattern) {
        this.kind = 2;
        this.filterValue = Objects.requireNonNull(pattern);
    }

    public final boolean accept(File file, String str) {
        switch (this.kind) {
            case 0:
                // With the value "log", "log.txt" passes but "logger" fails.
                return str.startsWith(((String) this.filterValue).concat("."));
            case 1:
                return str.startsWith((String) this.filterValue);
            default:
                // matches needs the whole name to match, not just a prefix.
                return ((Pattern) this.filterValue).matcher(str).matches();
        }
    }
}
