package unnamed;

/**
 * A text substitution applied to spoken text before parsing, e.g. a number word to its digits.
 */
public final class Replacement {
    public final String from;
    public final String to;

    public Replacement(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
