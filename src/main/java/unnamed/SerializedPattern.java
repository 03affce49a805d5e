/*
 * Serialized form of a regular expression that keeps only the pattern text and flags. readResolve
 * swaps it for a CompiledPattern built from them.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

public final class SerializedPattern implements Serializable {
    public final int flags;
    public final String pattern;

    public SerializedPattern(String str, int i) {
        this.pattern = str;
        this.flags = i;
    }

    // recompiles the pattern when deserialized
    private Object readResolve() {
        return new CompiledPattern(Objects.requireNonNull(Pattern.compile(this.pattern, this.flags)));
    }
}
