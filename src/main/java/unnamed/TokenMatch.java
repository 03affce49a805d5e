package unnamed;

/**
 * Where a keyword was found in a phrase: index is its first character, end the first character
 * after it. kind tells which parser made the match (1 timer/alarm phrases, 2 recurrence).
 */
public final class TokenMatch {
    public final int index;
    public final Object value;
    public final int end;
    public final int kind;

    public TokenMatch(int index, Object value, int kind) {
        this.index = index;
        this.value = value;
        this.end = index + String.valueOf(value).length();
        this.kind = kind;
    }
}
