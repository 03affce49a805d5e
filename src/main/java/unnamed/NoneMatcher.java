/*
 * Matches no character, so every count is 0.
 */
package unnamed;

public final class NoneMatcher extends MatcherBase {
    public static final NoneMatcher NONE = new NoneMatcher("CharMatcher.none()");
    @Override // unnamed.MatcherBase
    public final boolean matches(char c) {
        return false;
    }
    @Override // unnamed.MatcherBase
    public final int countIn(String str) {
        // Throws NullPointerException on a null string before returning 0.
        str.getClass();
        return 0;
    }
    public NoneMatcher(String str) {
        super(str);
    }
}
