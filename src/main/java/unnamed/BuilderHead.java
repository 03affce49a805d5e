package unnamed;

/**
 * Starts the next rule part after the rule so far (RepeatEveryDialog): as TextJoiner.join.
 */
public final class BuilderHead {
    private BuilderHead() {
    }

    public static StringBuilder startWith(String rule, String head) {
        return TextJoiner.join(rule, head);
    }
}
