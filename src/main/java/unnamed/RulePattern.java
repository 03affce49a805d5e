/*
 * Adapts a mode number, a pattern string and a case flag to the codec library's Rule.RPattern
 * interface, sending each isMatch call to one of three static Rule matchers chosen by mode.
 */
package unnamed;

import org.apache.commons.codec.language.bm.Rule;

public final class RulePattern implements Rule.RPattern {
    public final int mode;
    public final String pattern;
    public final boolean caseSensitive;

    public RulePattern(int i, String str, boolean z) {
        mode = i;
        pattern = str;
        caseSensitive = z;
    }

    @Override
    public final boolean isMatch(CharSequence charSequence) {
        // Modes 0 and 1 each select their own matcher; every other value, negatives included,
        // falls through to the default.
        switch (mode) {
            case 0:
                return Rule.a(pattern, caseSensitive, charSequence);
            case 1:
                return Rule.e(pattern, caseSensitive, charSequence);
            default:
                return Rule.f(pattern, caseSensitive, charSequence);
        }
    }
}
