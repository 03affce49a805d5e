package unnamed;

/**
 * Where a keyword was found in a phrase: index (start, as TimerPhraseParser reads it) is its first
 * character, end the first character after it; value (token) is the keyword. kind tells which
 * parser made the match (1 timer/alarm phrases, 2 recurrence).
 */
public final class TokenMatch {
    public final int index;
    public final Object value;
    public final int end;
    public final int kind;
    public final int start;
    public final Object token;

    public TokenMatch(int index, Object value, int kind) {
        this.index = index;
        this.value = value;
        this.end = index + String.valueOf(value).length();
        this.kind = kind;
        this.start = index;
        this.token = value;
    }
}
